// Stand-in for the proto SDK's session requests (outlet form): each keeps what it was built and
// set with; a session takes them where a base.ProtoReq is taken.
package com.bratevik.outlet;

import com.bratevik.base.ProtoReq;

import java.util.List;

public class SessRequest {

    public static class SessReq extends ProtoReq {
        public long sid;
        public String ctx;

        public void setSid(long sid) {
            this.sid = sid;
        }

        public void setCtx(String ctx) {
            this.ctx = ctx;
        }
    }

    public static class SessChangeSubChanReq extends SessReq {
        public final long subSid;
        public final long topSid;
        public final byte[] extProps;

        public SessChangeSubChanReq(long subSid, long topSid, byte[] extProps) {
            this.subSid = subSid;
            this.topSid = topSid;
            this.extProps = extProps;
        }
    }

    public static class SessGetSubChInfoReq extends SessReq {
        public final long topSid;
        public final long[] subSids;
        public final boolean withInfo;

        public SessGetSubChInfoReq(long topSid, long[] subSids, boolean withInfo) {
            this.topSid = topSid;
            this.subSids = subSids;
            this.withInfo = withInfo;
        }
    }

    public static class SessGetChInfoReq extends SessReq {
        public final long topSid;

        public SessGetChInfoReq(long topSid) {
            this.topSid = topSid;
        }
    }

    public static class SessSubBroadcastReq extends SessReq {
        public final long topSid;
        public final boolean subscribe;
        public final int type;

        public SessSubBroadcastReq(long topSid, boolean subscribe, int type) {
            this.topSid = topSid;
            this.subscribe = subscribe;
            this.type = type;
        }
    }

    public static class SessUinfoPageReq extends SessReq {
        public final long subSid;
        public final int pos;
        public final int num;

        public SessUinfoPageReq(long subSid, int pos, int num) {
            this.subSid = subSid;
            this.pos = pos;
            this.num = num;
        }
    }

    public static class SessOnlineReq extends SessReq {
        public final long topSid;
        public final long subSid;

        public SessOnlineReq(long topSid, long subSid) {
            this.topSid = topSid;
            this.subSid = subSid;
        }
    }

    public static class SessPullSubChAdminReq extends SessReq {
        public final long topSid;
        public final List<Long> subSids;

        public SessPullSubChAdminReq(long topSid, List<Long> subSids) {
            this.topSid = topSid;
            this.subSids = subSids;
        }
    }

    public static class SessUserChatCtrlReq extends SessReq {
        public final long subSid;
        public final long topSid;
        public final long uid;

        public SessUserChatCtrlReq(long subSid, long topSid, long uid) {
            this.subSid = subSid;
            this.topSid = topSid;
            this.uid = uid;
        }
    }

    public static class SessMicDisableReq extends SessReq {
        public final long topSid;
        public final boolean disable;

        public SessMicDisableReq(long topSid, boolean disable) {
            this.topSid = topSid;
            this.disable = disable;
        }
    }

    public static class SessMicLeaveReq extends SessReq {
        public long topSid;

        public SessMicLeaveReq() {
        }

        public SessMicLeaveReq(long topSid) {
            this.topSid = topSid;
        }
    }

    public static class SessMicJoinReq extends SessReq {
    }

    public static class SessMicTuorenReq extends SessReq {
        public final long topSid;
        public final long uid;

        public SessMicTuorenReq(long topSid, long uid) {
            this.topSid = topSid;
            this.uid = uid;
        }
    }

    public static class SessMicKickOffReq extends SessReq {
        public final long topSid;
        public final long uid;

        public SessMicKickOffReq(long topSid, long uid) {
            this.topSid = topSid;
            this.uid = uid;
        }
    }

    public static class SessInviteChorusMicRes extends SessReq {
        public long mic_first;
        public int res;
    }

    public static class SessInviteModChorusMic extends SessReq {
        public final long topSid;
        public boolean bAdd;
        public long invitee;
        public long mic_first;

        public SessInviteModChorusMic(long topSid) {
            this.topSid = topSid;
        }
    }

    public static class SessOneChatReq extends SessReq {
        public final long topSid;
        public final String text;

        public SessOneChatReq(long topSid, String text) {
            this.topSid = topSid;
            this.text = text;
        }
    }

    public static class SessUinfoReq extends SessReq {
        public long[] uids;
    }

    public static class SessDisableUserTextReq extends SessReq {
        public final long topSid;
        public final long uid;
        public final boolean disable;
        public final long subSid;
        public final byte[] prop;

        public SessDisableUserTextReq(long topSid, long uid, boolean disable, long subSid, byte[] prop) {
            this.topSid = topSid;
            this.uid = uid;
            this.disable = disable;
            this.subSid = subSid;
            this.prop = prop;
        }
    }

    public static class SessGetSubChannelDisableInfo extends SessReq {
        public final long subSid;
        public final long topSid;

        public SessGetSubChannelDisableInfo(long subSid, long topSid) {
            this.subSid = subSid;
            this.topSid = topSid;
        }
    }

    public static class SessSubChannelTextCtrlReq extends SessReq {
        public final long topSid;
        public final long uid;
        public final int disableTime;

        public SessSubChannelTextCtrlReq(long topSid, long uid, int disableTime) {
            this.topSid = topSid;
            this.uid = uid;
            this.disableTime = disableTime;
        }
    }

    public static class SessUpdateChMemeberPerm extends SessReq {
        public final long subSid;
        public final long uid;
        public final long topSid;
        public final int role;
        public final int operRole;
        public final boolean add;

        public SessUpdateChMemeberPerm(long subSid, long uid, long topSid, int role, int operRole, boolean add) {
            this.subSid = subSid;
            this.uid = uid;
            this.topSid = topSid;
            this.role = role;
            this.operRole = operRole;
            this.add = add;
        }
    }

    public static class SessGetUserPermReq extends SessReq {
        public final long topSid;
        public final long uid;

        public SessGetUserPermReq(long topSid, long uid) {
            this.topSid = topSid;
            this.uid = uid;
        }
    }

    public static class SessUpdateChannelRolerReq extends SessReq {
        public final long topSid;
        public final long subSid;
        public final long uid;
        public final int oldRole;
        public final int newRole;

        public SessUpdateChannelRolerReq(long topSid, long subSid, long uid, int oldRole, int newRole) {
            this.topSid = topSid;
            this.subSid = subSid;
            this.uid = uid;
            this.oldRole = oldRole;
            this.newRole = newRole;
        }
    }

    public static class SessDirectKickOffReq extends SessReq {
        public final long subSid;
        public final long uid;
        public final long topSid;
        public final int secs;
        public final byte[] reason;

        public SessDirectKickOffReq(long subSid, long uid, long topSid, int secs, byte[] reason) {
            this.subSid = subSid;
            this.uid = uid;
            this.topSid = topSid;
            this.secs = secs;
            this.reason = reason;
        }
    }

    public static class SessGetMicListReq extends SessReq {
        public final long topSid;

        public SessGetMicListReq(long topSid) {
            this.topSid = topSid;
        }
    }

    public static class SessDisableVoiceReq extends SessReq {
        public final long subSid;
        public final long topSid;
        public final boolean disable;
        public final long uid;
        public final byte[] reason;

        public SessDisableVoiceReq(long subSid, long topSid, boolean disable, long uid, byte[] reason) {
            this.subSid = subSid;
            this.topSid = topSid;
            this.disable = disable;
            this.uid = uid;
            this.reason = reason;
        }
    }
}
