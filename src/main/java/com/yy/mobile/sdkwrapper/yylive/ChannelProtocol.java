/*
 * Declares the channel operations behind one interface, so callers go through instance() and never
 * name the processor class. Most methods return void; only fetchChannelPassword, getSid,
 * getSubSid, sendRequest, getSvc, getWebToken and the two svcSendData overloads hand a value back
 * directly.
 */
package com.yy.mobile.sdkwrapper.yylive;

import android.util.SparseArray;

import com.bratevik.base.ProtoReq;
import com.bratevik.outlet.ISvc;
import com.garvato.core.chat.ChatMessage;
import com.yy.mobile.ChannelEventHandler;

/**
 * The channel processor: joins and leaves channels, queries and moderates them, and posts the
 * channel's events on the bus given to initEventHandler.
 */
public interface ChannelProtocol {

    /**
     * Each call returns the same RoomProtocolProcessor.INSTANCE.
     */
    static ChannelProtocol instance() {
        return RoomProtocolProcessor.INSTANCE;
    }

    void initialize();

    void release();

    void initEventHandler(ChannelEventHandler eventHandler);

    void reqBulletin(long appId, long subAppId);

    void subscribeService(int[] uris, boolean subscribe);

    /**
     * The basic join; the other overloads add either a device type with a JSON extension, or one
     * trailing extension array.
     */
    void join(long sid, long subSid, SparseArray<byte[]> reqInfo);

    void join(long sid, long subSid, SparseArray<byte[]> reqInfo, int deviceType, byte[] jsonExtend);

    void leave();

    /**
     * Takes the sub app id before the app id, the reverse of changeUserRole's order.
     */
    void changeSubChannel(long subAppId, long appId, String extProps);

    void saveChannelPassword(long topSid, long subSid, String password);

    String fetchChannelPassword(long topSid, long subSid);

    void requestSubChannelInfo(long topSid, long subSid);

    void requestChannelInfo(long topSid);

    void subscribeOnlineStatChangeEvent(long topSid, boolean sub);

    void requestSubChannelUserStructByPos(long topSid, long subSid, int pos);

    void requestOnlineCount(long topSid);

    void sendMessage(ChatMessage req, String reqCtx);

    void reqSubChannelAdminList(long topSid, long subSid);

    /**
     * Takes the sub sid before the top sid, as forbitUser, disableText and disableVoice do; both
     * are long, so a swap still compiles.
     */
    void queryUserForbidden(long subSid, long topSid, long uid);

    void changeMicStatus(long topSid, boolean disable);

    void changeMicUser(long topSid, boolean active);

    void changeMicUserByAdmin(long targetUid, long topSid, boolean on);

    void processMicInvited(long targetUid, long topSid, boolean allow);

    void reqMicInvited(long targetUid, long targetPos, long topSid, boolean active);

    void reqPrivateChat(long sid, long touid, String text, String prop);

    void queryUserStruct(long topSid, long[] uids);

    void forbitUser(long subSid, long topSid, long uid, boolean disable, byte[] prop);

    void reqSubChannelForbiddenList(long subSid, long topSid);

    void reqForbitText(long appId, long uid, int disableTime);

    void changeUserRole(long appId, long subAppId, long uid, int role, int operationrole);

    void reqUserPermissions(long topSid, long uid);

    long getSid();

    long getSubSid();

    void requestChannelOnline(long topSid);

    void requestChannelInfo(long topSid, long subSid);

    void requestSubChannelInfo(String appId, String subAppId);

    void requestChannelInfoList(long appId);

    /**
     * Unlike the other changeUserRole, this one names the old role as text and has no operator
     * role.
     */
    void changeUserRole(long appId, long subAppId, long uid, String oldRole, int newRole);

    void setManagerNew(long appId, long subAppId, long uid, int role);

    void deleteManagerNew(long appId, long subAppId, long uid, int role);

    /**
     * Differs from the three-argument join only by the trailing byte array, so passing one selects
     * this form.
     */
    void join(long lTopMicId, long lSubMicId, SparseArray<byte[]> extras, byte[] extend);

    /**
     * Sends a prepared request as given and answers with an int at once.
     */
    int sendRequest(ProtoReq protoReq);

    void kickOff(long topSid, long subSid, long uid);

    void getChannelDisableInfo(long topSid, long subSid);

    void disableText(long subSid, long topSid, long uid, boolean disable);

    void micLeaveReq(long topSid);

    void getMicListReq(long topSid);

    void requestChannelOnlineUserList(int pos, int num, String groupId, String subServerId);

    void requestChannelOnlineNum(long topSid);

    void subscribeChannelOnlineBC(long topSid, boolean subscribe);

    void disableVoice(long subSid, long topSid, long targetUid, boolean disable);

    ISvc getSvc();

    void svcSubscribe(int[] zid);

    void svcUnSubscribe(int[] zid);

    int svcSendData(byte[] data, int zoneid, long topSid, long subSid);

    int svcSendData(byte[] data, int zoneid, long uid);

    /**
     * Takes subsid as an int where the other methods use long, so a long sub sid must be cast.
     */
    void svcTextChatReq(long to_uid, long topsid, int subsid, String infoType, int msg_group, int used_group, byte[] message);

    String getWebToken();
}
