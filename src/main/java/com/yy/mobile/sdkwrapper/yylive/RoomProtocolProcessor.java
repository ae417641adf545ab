/*
 * Turns channel operations into protocol request objects and sends them through the session or
 * service channel of the IProtoMgr singleton, so nearly every public method builds one request and
 * sends it. Incoming events reach a LiveHandler that runs on a dedicated HandlerThread. initialize
 * must run before initEventHandler, because mHandler stays null until then. release then takes the
 * handler back out of the event registry. Sub-channel passwords are kept encoded in preferences
 * and can be read back only once.
 */
package com.yy.mobile.sdkwrapper.yylive;

import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.yy.android.jniHooker.JniHooker;
import com.yy.mobile.ProtoEventHandler;
import com.yy.mobile.ChannelEventHandler;
import com.yy.mobile.sdkwrapper.yylive.sdkadapt.SdkAdapter;
import com.yy.mobile.util.PasswordCodec;
import com.yy.mobile.util.CollectionUtils;
import com.yy.mobile.util.NumberParser;
import com.yy.mobile.util.log.LogFacade;
import com.yy.mobile.util.pref.PrefManager;
import com.yy.udbauth.AuthSDK;
import com.garvato.core.chat.ChatMessage;
import com.bratevik.base.ProtoReq;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.ISession;
import com.bratevik.outlet.ISvc;
import com.bratevik.outlet.SessRequest;
import com.bratevik.outlet.SvcRequest;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 房间协议处理器
 */
enum RoomProtocolProcessor implements ChannelProtocol{
    /**
     * The single enum constant makes the processor a process-wide singleton, so every caller
     * shares the fields below.
     */
    INSTANCE;

    private static final String TAG = "RoomProtocolProcessor";

    /**
     * Guards initialize: compareAndSet lets exactly one caller create the thread and handler, even
     * when callers race, and later calls do nothing.
     */
    private final AtomicBoolean mInitialized = new AtomicBoolean(false);
    /**
     * Null until initialize runs, so initEventHandler and release depend on initialize having been
     * called first.
     */
    private LiveHandler mHandler;
    private HandlerThread mThread;

    @Override
    public void initialize() {
        if(mInitialized.compareAndSet(false, true)) {
            mThread = new HandlerThread("RoomProtocolProcessor");
            mThread.start();
            // The handler is bound to the new thread's looper, so protocol events are processed on
            // that thread, not on the caller's.
            mHandler = new LiveHandler(mThread.getLooper());
        }
    }

    @Override
    public void release() {
        // Only unregisters mHandler from the registry; the HandlerThread and the mInitialized flag
        // are left as they are.
        SdkAdapter.getAppCore().removeHandler(mHandler);
    }

    @Override
    public void initEventHandler(@NonNull ChannelEventHandler eventHandler) {
        // Throws NullPointerException if initialize has not run yet, since mHandler is created
        // there.
        mHandler.addListener(eventHandler);
        // The session and the report both watch the same registry from SdkAdapter, so both event
        // streams reach mHandler once it is registered below.
        ProtoEventHandler protoEventListener = SdkAdapter.getAppCore();
        getSession().watch(protoEventListener);
        IProtoMgr.instance().getReport().watch(protoEventListener);
        protoEventListener.addHandler(mHandler);
        protoEventListener.addHandler(mHandler);
    }

    @Override
    public void reqBulletin(long appId, long subAppId) {
        // appId and subAppId are narrowed to int, so values above Integer.MAX_VALUE wrap; for
        // example 2147483648 becomes -2147483648.
        SvcRequest.SvcBulletinServiceReq req = new SvcRequest.SvcBulletinServiceReq((int) appId, (int) subAppId);
        getSession().sendRequest(req);
    }

    @Override
    public void subscribeService(int[] uris, boolean subscribe) {
        // Both branches send over the svc channel, not the session; the uri array is passed
        // through unchanged.
        if (subscribe) {
            SvcRequest.SvcSubscribeReq req = new SvcRequest.SvcSubscribeReq(uris);
            IProtoMgr.instance().getSvc().sendRequest(req);
        } else {
            SvcRequest.SvcCancelSubscribeReq req = new SvcRequest.SvcCancelSubscribeReq(uris);
            IProtoMgr.instance().getSvc().sendRequest(req);
        }
    }

    @Override
    public void join(long sid, long subSid, SparseArray<byte[]> reqInfo) {
        // This overload always passes the bytes of the fixed string "app_join" as the final join
        // argument.
        getSession().join(sid, subSid, reqInfo, "app_join".getBytes());
    }

    @Override
    public void join(long sid, long subSid, SparseArray<byte[]> reqInfo, int deviceType, byte[] jsonExtend) {
        getSession().join(sid, subSid, reqInfo, deviceType, jsonExtend);
    }

    /**
     * Attached as the request context by requestChannelOnlineUserList.
     */
    private static final String SDK_REQ_CONTEXT_ONLINE_USERLIST = "req_ctx_onlineuserlist";

    @Override
    public void leave() {
        getSession().leave();
    }

    @Override
    public void changeSubChannel(long subAppId, long appId, String extProps) {
        // extProps.getBytes() uses the platform default charset, and a null extProps throws
        // NullPointerException here.
        SessRequest.SessChangeSubChanReq req = new SessRequest.SessChangeSubChanReq(subAppId, appId, extProps.getBytes());
        getSession().sendRequest(req);
    }

    @Override
    public void saveChannelPassword(long topSid, long subSid, String password) {
        try{
            // The key is built per top/sub pair, for example topSid 100 and subSid 200 give
            // "sub_pwd_100_200"; fetchChannelPassword must build the identical key.
            String key = "sub_pwd_" + topSid + "_" + subSid;
            // Any existing entry is removed before the new encoded value is written for the same
            // key.
            if(PrefManager.instance().contains(key)) {
                PrefManager.instance().remove(key);
            }
            PrefManager.instance().putString(key, PasswordCodec.encode(password));
        } catch(Exception e) {
            LogFacade.error(this, "saveChannelPassword error! topSid = " + topSid
                                    + ", subSid = " + subSid + ", error = " + e.toString());
        }
    }

    @Override
    public String fetchChannelPassword(long topSid, long subSid) {
        String password = null;
        try{
            String key = "sub_pwd_" + topSid + "_" + subSid;
            String encPassword = null;
            // Read-once: the stored value is removed as soon as it is read, so a second fetch for
            // the same pair returns "".
            if(PrefManager.instance().contains(key)) {
                encPassword = PrefManager.instance().getString(key);
                PrefManager.instance().remove(key);
            }
            if(encPassword != null) {
                password  = PasswordCodec.decode(encPassword);
            }
        } catch(Exception e) {
            LogFacade.error(this, "getSavedChannelPassword error! topSid = " + topSid
                                    + ", subSid = " + subSid + ", error = " + e.toString());
        }
        // A missing key, a decode failure or a null decode result all yield "" rather than null.
        return (password == null) ? "" : password;
    }

    @Override
    public void requestSubChannelInfo(long topSid, long subSid) {
        // The sub-channel info request is given topSid as its own id and also as the first entry
        // of the id array, followed by subSid.
        SessRequest.SessGetSubChInfoReq req = new SessRequest.SessGetSubChInfoReq(topSid,new long[]{topSid,subSid},true);
        getSession().sendRequest(req);
    }

    @Override
    public void requestChannelInfo(long topSid) {
        SessRequest.SessGetChInfoReq req = new SessRequest.SessGetChInfoReq(topSid);
        getSession().sendRequest(req);
    }

    @Override
    public void subscribeOnlineStatChangeEvent(long topSid, boolean sub) {
        SessRequest.SessSubBroadcastReq req = new SessRequest.SessSubBroadcastReq(topSid, sub, 3);
        getSession().sendRequest(req);
    }

    @Override
    public void requestSubChannelUserStructByPos(long topSid,long subSid, int pos) {
        // Arguments are (subSid, 0, pos), whereas requestChannelOnlineUserList passes (groupId,
        // pos, num). The send result is only logged here, not returned.
        SessRequest.SessUinfoPageReq req = new SessRequest.SessUinfoPageReq(subSid, 0,pos);
        req.setSid(topSid);
        int result = getSession().sendRequest(req);
        LogFacade.info(TAG, "requestChannelOnlineList result:" + result + ", subSid:" + subSid + ", num:" + pos);
    }

    @Override
    public void requestOnlineCount(long topSid) {
        // Builds the same SessOnlineReq as requestChannelOnline, with topSid in both positions.
        SessRequest.SessOnlineReq req = new SessRequest.SessOnlineReq(topSid,topSid);
        getSession().sendRequest(req);
    }

    @Override
    public void sendMessage(ChatMessage req, String reqCtx) {
        if(req != null) {
            // Chat goes over the svc channel rather than the session; a null req is logged instead
            // of thrown.
            SvcRequest.SvcTextChatReq imReq = new SvcRequest.SvcTextChatReq(req.appId,req.topSid,req.subSid,req.uid,req.nickname);
            // Ext-prop key 1 is always set, and an empty extProps is replaced by the bytes of "0".
            // A null extProps throws on length.
            if(req.extProps.length > 0) {
                imReq.setExtProps(1, req.extProps);
            } else {
                imReq.setExtProps(1,"0".getBytes());
            }
            if(req.extInfo.length > 0) {
                imReq.setExtInfo(3, req.extInfo);
            }
            // reqCtx is set under the same ext-info key 3 that req.extInfo used just above, so
            // both calls target one slot when both are non-empty.
            if(!CollectionUtils.isEmpty(reqCtx)) {
                imReq.setExtInfo(3,reqCtx.getBytes());
            }
            IProtoMgr.instance().getSvc().sendRequest(imReq);
        } else {
            LogFacade.error(TAG, "sendMessage req is null");
        }
    }

    @Override
    public void reqSubChannelAdminList(long topSid,long subSid) {
        // The admin-list request takes a list of sub ids, so the single subSid is wrapped in one.
        ArrayList<Long> subSids = new ArrayList<>();
        subSids.add(subSid);
        SessRequest.SessPullSubChAdminReq req = new SessRequest.SessPullSubChAdminReq(topSid, subSids);
        LogFacade.info(TAG, "sessPullSubChAdminReq currentChannelInfo.topSid = " + topSid + " currentChannelInfo.subSid = " + subSid);
        getSession().sendRequest(req);
    }

    @Override
    public void queryUserForbidden(long subSid,long topSid,long uid) {
        SessRequest.SessUserChatCtrlReq req = new SessRequest.SessUserChatCtrlReq(subSid, topSid,uid);
        getSession().sendRequest(req);
    }

    @Override
    public void changeMicStatus(long topSid,boolean disable) {
        SessRequest.SessMicDisableReq req = new SessRequest.SessMicDisableReq(topSid,disable);
        req.setSid(topSid);
        getSession().sendRequest(req);
    }

    @Override
    public void changeMicUser(long topSid,boolean active) {
        // active true sends a mic join and false sends a mic leave; both carry topSid via setSid.
        if(!active) {
            SessRequest.SessMicLeaveReq req = new SessRequest.SessMicLeaveReq();
            req.setSid(topSid);
            getSession().sendRequest(req);
        } else {
            SessRequest.SessMicJoinReq req = new SessRequest.SessMicJoinReq();
            req.setSid(topSid);
            getSession().sendRequest(req);
        }
    }

    @Override
    public void changeMicUserByAdmin(long targetUid,long topSid,boolean on){
        // on true sends SessMicTuorenReq for targetUid, and on false sends SessMicKickOffReq for
        // the same uid.
        if(on){
            SessRequest.SessMicTuorenReq req = new SessRequest.SessMicTuorenReq(topSid, targetUid);
            getSession().sendRequest(req);
        }else{
            SessRequest.SessMicKickOffReq req = new SessRequest.SessMicKickOffReq(topSid, targetUid);
            getSession().sendRequest(req);
        }
    }

    @Override
    public void processMicInvited(long targetUid, long topSid, boolean allow){
        SessRequest.SessInviteChorusMicRes req = new SessRequest.SessInviteChorusMicRes();
        req.setSid(topSid);
        req.mic_first = targetUid;
        // allow is encoded as res 1 and deny as res 0.
        if(allow){
            req.res = 1;
        }else{
            req.res = 0;
        }
        getSession().sendRequest(req);
    }

    @Override
    public void reqMicInvited(long targetUid, long targetPos, long topSid, boolean active){
        SessRequest.SessInviteModChorusMic req = new SessRequest.SessInviteModChorusMic(topSid);
        // targetPos is stored in the request's mic_first field, while targetUid becomes the
        // invitee.
        req.bAdd = active;
        req.invitee = targetUid;
        req.mic_first = targetPos;
        getSession().sendRequest(req);
    }

    @Override
    public void reqPrivateChat(long sid,long touid,String text,String prop){
        SessRequest.SessOneChatReq req = new SessRequest.SessOneChatReq(sid,text);
        // setSid receives touid here rather than a channel id, and prop becomes the request
        // context.
        req.setSid(touid);
        req.setCtx(prop);
        getSession().sendRequest(req);
    }

    @Override
    public void queryUserStruct(long topSid,@NonNull long[] uids){
        SessRequest.SessUinfoReq req = new SessRequest.SessUinfoReq();
        req.setSid(topSid);
        // The caller's array is assigned to the request field as given.
        req.uids = uids;
        getSession().sendRequest(req);
    }

    @Override
    public void forbitUser(long subSid,long topSid,long uid,boolean disable,byte[] prop){
        SessRequest.SessDisableUserTextReq req = new SessRequest.SessDisableUserTextReq(topSid, uid, disable, subSid,prop);
        getSession().sendRequest(req);
    }

    @Override
    public void reqSubChannelForbiddenList(long subSid, long topSid){
        SessRequest.SessGetSubChannelDisableInfo req = new SessRequest.SessGetSubChannelDisableInfo(subSid, topSid);
        getSession().sendRequest(req);
    }

    @Override
    public void reqForbitText(long appId, long uid, int disableTime){
        SessRequest.SessSubChannelTextCtrlReq req = new SessRequest.SessSubChannelTextCtrlReq(appId,uid,disableTime);
        getSession().sendRequest(req);
    }

    @Override
    public void changeUserRole(long appId, long subAppId, long uid, int role, int operationrole) {
        // operationrole 200 sends the final flag false and any other value sends true; all other
        // arguments are the same.
        if(operationrole ==200){
            SessRequest.SessUpdateChMemeberPerm req = new SessRequest.SessUpdateChMemeberPerm(subAppId, uid,appId,role,operationrole,false);
            getSession().sendRequest(req);
        }else{
            SessRequest.SessUpdateChMemeberPerm req = new SessRequest.SessUpdateChMemeberPerm(subAppId, uid,appId,role,operationrole,true);
            getSession().sendRequest(req);
        }
    }

    @Override
    public void reqUserPermissions(long topSid, long uid) {
        SessRequest.SessGetUserPermReq req = new SessRequest.SessGetUserPermReq(topSid, uid);
        getSession().sendRequest(req);
    }

    @Override
    public long getSid() {
        // Read from the current session on each call rather than cached here.
        return getSession().getSid();
    }

    @Override
    public long getSubSid() {
        return getSession().getSubSid();
    }

    @Override
    public void requestChannelOnline(long topSid) {
        SessRequest.SessOnlineReq req = new SessRequest.SessOnlineReq(topSid, topSid);
        getSession().sendRequest(req);
        LogFacade.info(TAG, "requestChannelOnline topSid = " + topSid);
    }

    @Override
    public void requestChannelInfo(long topSid, long subSid) {
        SessRequest.SessGetSubChInfoReq req = new SessRequest.SessGetSubChInfoReq(
                topSid,new long[]{topSid,subSid},true);
        getSession().sendRequest(req);
    }

    @Override
    public void requestSubChannelInfo(String appId, String subAppId) {
        // The string ids are parsed and laid out exactly as in the long-based
        // requestSubChannelInfo.
        SessRequest.SessGetSubChInfoReq req = new SessRequest.SessGetSubChInfoReq(
                NumberParser.parseLong(appId),
                new long[]{NumberParser.parseLong(appId), NumberParser.parseLong(subAppId)},
                true);
        getSession().sendRequest(req);
    }

    @Override
    public void requestChannelInfoList(long appId) {
        SessRequest.SessGetChInfoReq req = new SessRequest.SessGetChInfoReq(appId);
        getSession().sendRequest(req);
    }

    @Override
    public void changeUserRole(long appId, long subAppId, long uid,
                               String oldRole, int newRole) {
        // The old role string goes through parseIntRole, so an unparsable value is sent as 20.
        SessRequest.SessUpdateChannelRolerReq req = new SessRequest.SessUpdateChannelRolerReq(
                appId, appId, uid,
                parseIntRole(oldRole), newRole
        );
        getSession().sendRequest(req);
    }

    @Override
    public void setManagerNew(long appId, long subAppId, long uid, int role) {
        // 设置频道管理员
        SessRequest.SessUpdateChMemeberPerm req1 = new SessRequest.SessUpdateChMemeberPerm(
                subAppId, uid, appId, role, 200, false);
        getSession().sendRequest(req1);
    }

    @Override
    public void deleteManagerNew(long appId, long subAppId, long uid, int role) {
        // 取消频道管理员
        SessRequest.SessUpdateChMemeberPerm req1 = new SessRequest.SessUpdateChMemeberPerm(
                subAppId, uid, appId, role, 25, true);
        getSession().sendRequest(req1);
    }

    private ISession getSession() {
        // Looked up afresh on every call, so each request goes through whichever session IProtoMgr
        // returns at that moment.
        return IProtoMgr.instance().getSess();
    }

    @Override
    public void join(long lTopMicId, long lSubMicId, SparseArray<byte[]> extras, byte[] extend) {
        // Like the three-argument join, this sends the fixed "app_join" bytes as the final
        // argument.
        getSession().join(lTopMicId, lSubMicId, extras, "app_join".getBytes());
    }

    @Override
    public int sendRequest(ProtoReq protoReq) {
        // Returns the session's send result; the helper methods below route through here and
        // discard it.
        return getSession().sendRequest(protoReq);
    }

    @Override
    public void kickOff(long topSid, long subSid, long uid) {
        // Fixed values are passed unchanged as the last two constructor arguments.
        SessRequest.SessDirectKickOffReq req = new SessRequest.SessDirectKickOffReq(subSid, uid, topSid, 600, null);
        this.sendRequest(req);
    }

    @Override
    public void getChannelDisableInfo(long topSid, long subSid) {
        SessRequest.SessGetSubChannelDisableInfo req = new SessRequest.SessGetSubChannelDisableInfo(subSid, topSid);
        this.sendRequest(req);
    }

    @Override
    public void disableText(long subSid, long topSid, long uid, boolean disable) {
        SessRequest.SessDisableUserTextReq req = new SessRequest.SessDisableUserTextReq(topSid, uid, disable, subSid, null);
        this.sendRequest(req);
    }

    @Override
    public void micLeaveReq(long topSid) {
        this.sendRequest(new SessRequest.SessMicLeaveReq(topSid));
    }

    @Override
    public void getMicListReq(long topSid) {
        this.sendRequest(new SessRequest.SessGetMicListReq(topSid));
    }

    @Override
    public void requestChannelOnlineUserList(int pos, int num, String groupId, String subServerId) {
        LogFacade.debug(this,"requestChannelOnlineUserList pos: " + pos + " num: " + num);
        // groupId is parsed as a long and then narrowed to int, while subServerId is parsed as the
        // top channel id used for setSid.
        int lGroupId = (int)NumberParser.parseLong(groupId);
        int topSid = NumberParser.parseInt(subServerId);
        SessRequest.SessUinfoPageReq req = new SessRequest.SessUinfoPageReq(lGroupId, pos, num);
        req.setSid(topSid);
        req.setCtx(SDK_REQ_CONTEXT_ONLINE_USERLIST);
        this.sendRequest(req);
    }

    @Override
    public void requestChannelOnlineNum(long topSid) {
        // topSid is narrowed to int for both arguments, unlike requestOnlineCount, which passes
        // the long.
        this.sendRequest(new SessRequest.SessOnlineReq((int)topSid, (int)topSid));
        LogFacade.info(this, "requestChannelOnlineNum topSid: " + topSid);
    }

    @Override
    public void subscribeChannelOnlineBC(long topSid, boolean subscribe) {
        // topSid is narrowed to int here, while subscribeOnlineStatChangeEvent builds the same
        // broadcast request from the long.
        this.sendRequest(new SessRequest.SessSubBroadcastReq((int)topSid, subscribe, 3));
        LogFacade.info(this, "subscribeChannelOnlineBC topSid: " + topSid + " subscribe: " + subscribe);
    }

    @Override
    public void disableVoice(long subSid, long topSid, long targetUid, boolean disable) {
        this.sendRequest(new SessRequest.SessDisableVoiceReq(subSid, topSid, disable, targetUid, null));
    }

    @Override
    public ISvc getSvc() {
        // Fetched from IProtoMgr on every call, like getSession.
        return IProtoMgr.instance().getSvc();
    }

    @Override
    public void svcSubscribe(int[] zid) {
        SvcRequest.SvcSubscribeReq req = new SvcRequest.SvcSubscribeReq(zid);
        this.getSvc().sendRequest(req);
    }

    @Override
    public void svcUnSubscribe(int[] zid) {
        SvcRequest.SvcCancelSubscribeReq req = new SvcRequest.SvcCancelSubscribeReq(zid);
        this.getSvc().sendRequest(req);
    }

    @Override
    public int svcSendData(byte[] data, int zoneid, long topSid, long subSid) {
        // Stays -1 when building or sending the request throws; otherwise it holds the svc
        // channel's return value.
        int seq = -1;
        try{
            SvcRequest.SvcDataReq req = new SvcRequest.SvcDataReq(zoneid, topSid, subSid, data);
            seq = IProtoMgr.instance().getSvc().sendRequest(req);
        } catch(Exception e) {
            LogFacade.error(TAG, "SendData error", e);
        }
        return seq;
    }

    @Override
    public int svcSendData(byte[] data, int zoneid, long uid) {
        // Same -1 fallback as the zone-and-channel overload, with the request addressed by uid
        // instead.
        int seq = -1;
        try{
            SvcRequest.SvcDataReq req = new SvcRequest.SvcDataReq(zoneid, uid, data);
            seq = IProtoMgr.instance().getSvc().sendRequest(req);
        } catch(Exception e) {
            LogFacade.error(TAG, "SendData error", e);
        }
        return seq;
    }

    @Override
    public void svcTextChatReq(long to_uid, long topsid, int subsid, String infoType, int msg_group, int used_group, byte[] message) {
        // msg_group and used_group are sent as decimal text, so 5 becomes the bytes of "5".
        // message is added under key 8 only when it is non-null.
        SvcRequest.SvcTextChatReq req = new SvcRequest.SvcTextChatReq(31, to_uid, topsid, subsid, infoType);
        req.setExtProps(1, String.valueOf(msg_group).getBytes());
        req.setExtInfo(3, String.valueOf(used_group).getBytes());
        if(message != null){
            req.setExtInfo(8, message);
        }
        this.getSvc().sendRequest(req);
    }

    @Override
    public String getWebToken() {
        String token = "";
        // When JniHooker.isInit is false, the method logs and returns "" without calling AuthSDK.
        if(!JniHooker.isInit) {
            LogFacade.error(TAG, "getWebToken but AuthSDK not init!");
        } else {
            token = AuthSDK.getWebToken();
        }
        return token;
    }

    private int parseIntRole(String role){
        // 20 is the fallback when parsing throws; for example "abc" yields 20 and logs an error.
        int r = 20;
        try{
            r = NumberParser.parseInt(role);
        }
        catch (Exception e){
            LogFacade.error(this,"parseIntRole error role="+role);
        }
        return r;
    }
}
