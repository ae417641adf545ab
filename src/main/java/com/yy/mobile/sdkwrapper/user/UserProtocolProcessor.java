/*
 * Enum singleton for user-profile requests, with the same thread and handler lifecycle as the svc
 * processor. initialize creates a HandlerThread and a UserHandler on its looper. initEventHandler
 * registers that handler with the app core event handler that watches the session and the report.
 * The request methods build LoginRequest objects and send them on the session. getWebToken reads
 * from AuthSDK only once its native layer reports being initialised.
 */
package com.yy.mobile.sdkwrapper.user;

import android.os.HandlerThread;

import com.yy.android.jniHooker.JniHooker;
import com.yy.mobile.ChannelEventHandler;
import com.yy.mobile.ProtoEventHandler;
import com.yy.mobile.sdkwrapper.yylive.sdkadapt.SdkAdapter;
import com.yy.mobile.util.log.LogFacade;
import com.yy.mobile.util.valid.Validator;
import com.yy.udbauth.AuthSDK;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.ISession;
import com.bratevik.outlet.LoginRequest;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

enum UserProtocolProcessor implements UserProtocol {

    INSTANCE;

    /**
     * Also used as the HandlerThread name.
     */
    private static final String TAG = "UserProtocolProcessor";
    private final AtomicBoolean mInitialized = new AtomicBoolean(false);
    private HandlerThread mThread;
    private UserHandler mHandler;
    /**
     * Maximum uids per GetIMUInfoReq; larger lists are split into requests of at most this many.
     */
    private int requestreqGetIMUInfoReqSubSize = 50;

    @Override
    public void initialize() {
        // First call wins; mHandler is null before this runs.
        if (mInitialized.compareAndSet(false, true)) {
            mThread = new HandlerThread(TAG);
            mThread.start();
            mHandler = new UserHandler(mThread.getLooper(), ChannelEventHandler.instance());
        }
    }

    @Override
    public void release() {
        // Unregisters only; the thread is left running.
        SdkAdapter.getAppCore().removeHandler(mHandler);
    }

    @Override
    public void initEventHandler() {
        ProtoEventHandler eventHandler = SdkAdapter.getAppCore();
        getSession().watch(eventHandler);
        IProtoMgr.instance().getReport().watch(eventHandler);
        // Remove-then-add keeps repeated calls from leaving the handler registered twice, as far
        // as addHandler tolerates duplicates.
        eventHandler.removeHandler(mHandler);
        eventHandler.addHandler(mHandler);
    }

    private ISession getSession() {
        return IProtoMgr.instance().getSess();
    }

    @Override
    public String getWebToken() {
        String ret = "";
        // When JniHooker.isInit is false, AuthSDK is not called, an error is logged and the empty
        // string is returned.
        if (!JniHooker.isInit) {
            LogFacade.error(TAG, "getWebToken but AuthSDK not init!");
            ret = "";
        } else {
            ret = AuthSDK.getWebToken();
        }

        return ret;
    }

    @Override
    public void reqGetIMUInfoReq(String subscriberId, List<Long> uids) {
        // A null or empty list sends nothing.
        if (uids == null || uids.size() == 0) {
            return;
        }
        // One request object is reused for every batch: ctx and the property list are set once,
        // and only mUids is replaced before each send.
        LoginRequest.GetIMUInfoReq getIMUInfoReq = new LoginRequest.GetIMUInfoReq();
        getIMUInfoReq.setCtx(subscriberId);
        // Each batch asks for the same seventeen property names, sent as default-charset bytes.
        getIMUInfoReq.mProps.add("id".getBytes());
        getIMUInfoReq.mProps.add("nick".getBytes());
        getIMUInfoReq.mProps.add("sex".getBytes());
        getIMUInfoReq.mProps.add("birthday".getBytes());
        getIMUInfoReq.mProps.add("area".getBytes());
        getIMUInfoReq.mProps.add("province".getBytes());
        getIMUInfoReq.mProps.add("city".getBytes());
        getIMUInfoReq.mProps.add("sign".getBytes());
        getIMUInfoReq.mProps.add("intro".getBytes());
        getIMUInfoReq.mProps.add("jifen".getBytes());
        getIMUInfoReq.mProps.add("yyno".getBytes());
        getIMUInfoReq.mProps.add("logo_index".getBytes());
        getIMUInfoReq.mProps.add("custom_logo".getBytes());
        getIMUInfoReq.mProps.add("hd_logo_100".getBytes());
        getIMUInfoReq.mProps.add("hd_logo_144".getBytes());
        getIMUInfoReq.mProps.add("hd_logo_640".getBytes());
        getIMUInfoReq.mProps.add("stage_name".getBytes());

        // Large uid lists are sent in batches of requestreqGetIMUInfoReqSubSize.
        if (uids.size() > requestreqGetIMUInfoReqSubSize) {
            // Ceiling division gives the batch count, e.g. 120 uids: 120 / 50 = 2, with 20 left
            // over, so 3 batches of 50, 50 and 20.
            int iResult = uids.size() / requestreqGetIMUInfoReqSubSize;
            int iRest = uids.size() % requestreqGetIMUInfoReqSubSize;
            if (iRest != 0) {
                iResult += 1;
            }
            for (int i = 0; i < iResult; i++) {
                long[] indexOfUidList;
                int indexUid = i * requestreqGetIMUInfoReqSubSize;
                int iEnd = requestreqGetIMUInfoReqSubSize;
                // Only the last batch is shortened, and only when there is a remainder; 100 uids
                // give two full arrays of 50.
                if (iRest != 0 && i == iResult - 1) {
                    indexOfUidList = new long[iRest];
                } else {
                    indexOfUidList = new long[requestreqGetIMUInfoReqSubSize];
                }
                for (int j = 0; j < iEnd; j++) {
                    // The loop bound stays at 50 even for the short last batch, so this break is
                    // what stops copying at the list's end, e.g. after 20 items of a 20-slot
                    // array.
                    if (indexUid >= uids.size()) {
                        break;
                    }
                    // Unboxing needs non-null elements; a null Long throws NullPointerException
                    // here.
                    indexOfUidList[j] = uids.get(indexUid);
                    indexUid++;
                }
                LogFacade.info(TAG, "reqGetIMUInfoReq indexOfUidList: " + indexOfUidList.length);
                getIMUInfoReq.mUids = indexOfUidList;
                getSession().sendRequest(getIMUInfoReq);
            }
        } else {
            // Lists of up to 50 uids, including exactly 50, go out in a single request.
            long[] uidList = new long[uids.size()];
            for (int i = 0; i < uids.size(); i++) {

                uidList[i] = uids.get(i);

            }
            getIMUInfoReq.mUids = uidList;
            getSession().sendRequest(getIMUInfoReq);
        }
    }

    @Override
    public void requestEditUser(String mYyid, String mNick, String mSex, int mIconIndex, int mProvince, int mCity,
        int mCountry, int mBirthday) {
        // Each profile field is set only when it has a value. Blank yyid or sex is skipped, while
        // a nick is skipped only when null, so an empty nick is still sent. Int fields are skipped
        // when Validator.isUnset, and are otherwise sent as decimal text, e.g. 31 becomes "31".
        // The request is sent even when no field was set.
        LoginRequest.ModIMUInfoReq req = new LoginRequest.ModIMUInfoReq();
        if (!Validator.isBlank(mYyid)) {
            req.setProps(2, mYyid.getBytes());
        }
        if (mNick != null) {
            req.setProps(54, mNick.getBytes());
        }
        if (!Validator.isBlank(mSex)) {
            req.setProps(56, mSex.getBytes());
        }
        if (!Validator.isUnset(mIconIndex)) {
            req.setProps(8, String.valueOf(mIconIndex).getBytes());
        }
        if (!Validator.isUnset(mProvince)) {
            req.setProps(3, String.valueOf(mProvince).getBytes());
        }
        if (!Validator.isUnset(mCity)) {
            req.setProps(10, String.valueOf(mCity).getBytes());
        }
        if (!Validator.isUnset(mCountry)) {
            req.setProps(5, String.valueOf(mCountry).getBytes());
        }
        if (!Validator.isUnset(mBirthday)) {
            req.setProps(9, String.valueOf(mBirthday).getBytes());
        }
        getSession().sendRequest(req);
    }
}
