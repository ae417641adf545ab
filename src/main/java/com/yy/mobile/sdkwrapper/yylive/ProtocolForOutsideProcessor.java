/*
 * A single enum instance sends login-protocol requests through the shared session and manages the
 * handler that receives their replies. initialize must run before initEventHandler or release,
 * because it creates the handler those methods register and unregister. Until then mHandler is
 * null. Request methods only build a request and send it, and replies arrive later at
 * LiveForOutsideHandler, which posts them as events. queryImUser splits long uid lists into
 * several requests of at most imUserRequestChunkSize uids.
 */
package com.yy.mobile.sdkwrapper.yylive;

import android.os.HandlerThread;
import android.support.annotation.NonNull;

import com.yy.mobile.sdkwrapper.yylive.model.ImUserModifyResult;
import com.yy.mobile.sdkwrapper.yylive.sdkadapt.SdkAdapter;
import com.yy.mobile.util.log.Logger2;
import com.garvato.core.channel.model.ChannelIdInfo;
import com.garvato.core.user.Gender;
import com.bratevik.base.ProtoSdk;
import com.bratevik.base.ProtoSession;
import com.bratevik.base.LoginRequest;

import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

enum ProtocolForOutsideProcessor implements OutsideProtocolProcessor {

    INSTANCE;

    private static final String TAG = "LiveForOutsideProtocolProcessor";

    /**
     * compareAndSet lets exactly one caller start the thread and create the handler, even if
     * several callers race on the first call; later calls do nothing.
     */
    private final AtomicBoolean mInitialized = new AtomicBoolean(false);
    private HandlerThread mThread;
    private LiveForOutsideHandler mHandler;
    /**
     * Largest number of uids placed in one user-info request by queryImUser.
     */
    private int imUserRequestChunkSize = 50;

    @Override
    public void initialize() {
        if (mInitialized.compareAndSet(false, true)) {
            mThread = new HandlerThread(TAG);
            mThread.start();
            mHandler = new LiveForOutsideHandler(mThread.getLooper());
        }
    }

    @Override
    public void release() {
        SdkAdapter.getAppCore().removeHandler(mHandler);
    }

    @Override
    public void initEventHandler() {
        SdkAdapter.getAppCore().addHandler(mHandler);
    }

    @Override
    public void reqChannelInfoList(List<ChannelIdInfo> channels) {
        LoginRequest.ChannelInfoListReq req = new LoginRequest.ChannelInfoListReq();
        req.needProps = true;

        TreeMap<Long, LoginRequest.SubSids> topSid2SubSidsProps = new TreeMap<>();
        for (int i = 0; i < channels.size(); i++) {
            topSid2SubSidsProps.put(channels.get(i).getTopSid(), new LoginRequest.SubSids(new long[]{channels.get(i).getSubSid()}));
        }

        req.topSid2SubSidsProps = topSid2SubSidsProps;

        getSession().sendRequest(req);
    }

    @Override
    public void reqChannelListById(long type) {
        LoginRequest.ChannelListByIdReq req = new LoginRequest.ChannelListByIdReq(type);
        getSession().sendRequest(req);
    }

    /**
     * This method and requestCollectionChannelList send the same request class and differ only in
     * the type value.
     */
    @Override
    public void reqMyChannelList() {
        LoginRequest.MyChannelListReq req = new LoginRequest.MyChannelListReq();
        req.type = 4;
        getSession().sendRequest(req);
    }

    @Override
    public void requestCollectionChannelList() {
        LoginRequest.MyChannelListReq req = new LoginRequest.MyChannelListReq();
        req.type = 1;
        getSession().sendRequest(req);
    }

    @Override
    public void collectChannel(long topSid, boolean collect) {
        LoginRequest.CollectChannelReq reqCollect = new LoginRequest.CollectChannelReq(topSid, collect);
        getSession().sendRequest(reqCollect);
    }

    @Override
    public void reqModifyImUser(@NonNull ImUserModifyInfo userInfo) {
        LoginRequest.ModifyUInfoReq req = new LoginRequest.ModifyUInfoReq();
        if (userInfo.nick != null)
            req.setProp(ImUserModifyResult.PROP_NICK, userInfo.nick.getBytes());
        if (userInfo.sign != null)
            req.setProp(ImUserModifyResult.PROP_SIGN, userInfo.sign.getBytes());
        if (userInfo.intro != null)
            req.setProp(ImUserModifyResult.PROP_INTRO, userInfo.intro.getBytes());
        req.setProp(ImUserModifyResult.PROP_PROVINCE, String.valueOf(userInfo.province).getBytes());
        req.setProp(ImUserModifyResult.PROP_AREA, String.valueOf(userInfo.area).getBytes());
        req.setProp(ImUserModifyResult.PROP_CITY, String.valueOf(userInfo.city).getBytes());
        if (userInfo.gender != null)
            req.setProp(ImUserModifyResult.PROP_GENDER, String.valueOf(getGender(userInfo)).getBytes());
        req.setProp(ImUserModifyResult.PROP_BIRTHDAY, String.valueOf(userInfo.birthday).getBytes());

        getSession().sendRequest(req);
    }

    @Override
    public void queryImUser(String context, @NonNull List<Long> uidList) {
        // One request object is reused for every chunk; only uids changes between sends, and the
        // column list stays the same.
        LoginRequest.GetIMUInfoReq req = new LoginRequest.GetIMUInfoReq();
        req.setContext(context);
        req.columns.add("id".getBytes());
        req.columns.add("nick".getBytes());
        req.columns.add("sex".getBytes());
        req.columns.add("birthday".getBytes());
        req.columns.add("area".getBytes());
        req.columns.add("province".getBytes());
        req.columns.add("city".getBytes());
        req.columns.add("sign".getBytes());
        req.columns.add("intro".getBytes());
        req.columns.add("jifen".getBytes());
        req.columns.add("yyno".getBytes());
        req.columns.add("logo_index".getBytes());
        req.columns.add("custom_logo".getBytes());
        req.columns.add("hd_logo_100".getBytes());
        req.columns.add("hd_logo_144".getBytes());
        req.columns.add("hd_logo_640".getBytes());
        req.columns.add("stage_name".getBytes());

        // Larger uid lists are sent as several requests of at most imUserRequestChunkSize uids each
        if (uidList.size() > imUserRequestChunkSize) {
            // Chunk count is the quotient rounded up. With 120 uids, 120/50 is 2 with remainder
            // 20, giving 3 chunks: two of 50 and a last one of 20 starting at index 100. With
            // exactly 100 uids the remainder is 0, giving two full chunks. A list of exactly 50
            // takes the single-request branch below.
            int subListSize = uidList.size() / imUserRequestChunkSize;
            int hasRemain = uidList.size() % imUserRequestChunkSize;
            if (hasRemain != 0) {
                subListSize++;
            }
            for (int index = 0; index < subListSize; index++) {
                int indexOfUidList = index * imUserRequestChunkSize;
                long payloadUids[];
                if (hasRemain != 0 && index == subListSize - 1) {
                    payloadUids = new long[hasRemain];
                } else {
                    payloadUids = new long[imUserRequestChunkSize];
                }
                int payloadIndex = 0;
                // Stops at the chunk size or the end of the list, whichever comes first, which
                // exactly fills the array sized above.
                while (payloadIndex < imUserRequestChunkSize && indexOfUidList < uidList.size()) {
                    payloadUids[payloadIndex] = uidList.get(indexOfUidList);
                    indexOfUidList++;
                    payloadIndex++;
                }
                Logger2.info(TAG, "reqGetIMUInfoReq indexOfUidList: " + payloadUids.length);
                req.uids = payloadUids;
                getSession().sendRequest(req);
            }
        } else {
            // Lists of 50 or fewer uids, including an empty list, go out as one request.
            long payloadUids[] = new long[uidList.size()];
            for (int index = 0; index < uidList.size(); index++) {
                payloadUids[index] = uidList.get(index);
            }
            req.uids = payloadUids;
            getSession().sendRequest(req);
        }
    }

    /**
     * Female maps to 0, Male to 1, and any other value to 2. Callers check gender for null before
     * calling.
     */
    private int getGender(ImUserModifyInfo record) {
        return record.gender.equals(Gender.Female) ? 0 : record.gender.equals(Gender.Male) ? 1 : 2;
    }

    /**
     * Looks up the session from the ProtoSdk singleton on every call instead of keeping a
     * reference.
     */
    private ProtoSession getSession() {
        return ProtoSdk.getInstance().getSession();
    }
}
