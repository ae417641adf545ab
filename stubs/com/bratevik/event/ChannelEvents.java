// Stand-in for the proto SDK's channel events (com.bratevik.event.ChannelEvents), holding the
// fields and getters that the library reads. sessTopSid, sessSubSid and context are the session's
// channel ids and the request context the event answers.
package com.bratevik.event;

import android.util.SparseArray;

import java.util.List;

public class ChannelEvents {

    public static class SessEvent {
        public long sessTopSid;
        public long sessSubSid;
        public String context;

        public long getTopSid() {
            return sessTopSid;
        }

        public long getSubSid() {
            return sessSubSid;
        }

        public String getContext() {
            return context;
        }
    }

    public static class UserEntry {
        public int uid;
        public String name;
    }

    public static class RolerEntry {
        public long uid;
        public int role;
    }

    public static class SubChannelEntry {
        public long subSid;
    }

    public static class FeedbackEntry {
        public SparseArray<byte[]> feedback;
    }

    public static class JoinEvent extends SessEvent {
        public long topAsid;
        public long topSid;
        public long subSid;
        public boolean isSuc;
        public int errId;
    }

    public static class ETChangeFolderRes extends SessEvent {
        public long folderId;
        public int folderType;
        public long targetSubSid;
    }

    public static class ETSessOnTuoRen extends SessEvent {
        public long uid;
        public int role;
        public int opType;
    }

    public static class ETSessOnSubChInfo extends SessEvent {
        public SubChannelEntry[] subChannels;
    }

    public static class ETSessChannelInfo extends SessEvent {
        public SubChannelEntry[] channels;
    }

    public static class ETSessOnText extends SessEvent {
        public long uid;
        public String nick;
        public String text;
        public int type;
        public String extra;
    }

    public static class ETSessChatSendMessageFeedback extends SessEvent {
        public long uid;
        public long msgId;
        public int code;
        public int status;
        public FeedbackEntry feedback;
    }

    public static class ETSessMultiKickNotify extends SessEvent {
        public byte[] reasonBytes;
        public long kickedUid;
        public int kickType;
        public int secs;
    }

    public static class ETSessMultiKick extends SessEvent {
        public long kickUid;
        public int kickReason;
    }

    public static class ETSessKickoff extends SessEvent {
        public byte[] reasonBytes;
        public long uid;
        public long sid;
        public long admin;
        public long toCh;
        public int kickType;
        public int secs;
    }

    public static class ETSubChKickoff extends SessEvent {
        public byte[] reasonBytes;
        public long beKicked;
        public long topSid;
        public long subSid;
        public long admin;
        public long toSubSid;
        public int secs;
    }

    public static class ETSessLineStat extends SessEvent {
        public int onlineTotal;
        public int onlineSub;
        public int mobileCount;
        public int pcCount;
    }

    public static class ETSessChannelUserCtrlNotify extends SessEvent {
        public long topSid;
        public long subSid;
        public long uid;
        public boolean disableAllText;
        public boolean disableText;
        public boolean disableVisitorText;
        public boolean disableVoice;
        public int ctrlFlags;
    }

    public static class ETSessUserChatDisableNotify extends SessEvent {
        public byte[] reasonBytes;
        public long topSid;
        public long subSid;
        public long uid;
        public long admin;
        public int type;
        public boolean disable;
    }

    public static class ETSessChannelText extends SessEvent {
        public long topSid;
        public long subSid;
        public long admin;
        public int status;
    }

    public static class ETSessUserSpeakableNotify extends SessEvent {
        public long speakUid;
        public long speakSid;
        public boolean speakable;
        public int speakMode;
        public int speakTimes;
    }

    public static class ETSessChannelRolers extends SessEvent {
        public long topSid;
        public long uid;
        public List<RolerEntry> rolers;
    }

    public static class ETSessUpdateChanelMember extends SessEvent {
        public long topSid;
        public long subSid;
        public long admin;
        public long uid;
        public int roler;
        public int op;
    }

    public static class ETSessPushChannelAdmin extends SessEvent {
        public long topSid;
        public UserEntry[] updates;
        public long[] removes;
    }

    public static class ETSessSubChAdminList extends SessEvent {
        public long topSid;
        public List<Long> admins;
    }

    public static class ETSessUInfo extends SessEvent {
        public UserEntry[] users;
    }

    public static class ETSessUInfoPage extends SessEvent {
        public int page;
        public int pageCount;
        public UserEntry[] users;
    }

    public static class PushOnlineUser extends SessEvent {
        public int total;
        public UserEntry[] users;
    }

    public static class ETSessUserInfoChanged extends SessEvent {
        public long uid;
        public int infoType;
        public byte[] nameBytes;
        public byte[] signatureBytes;
    }

    public static class OneChat extends SessEvent {
        public long from;
        public long to;
        public String content;
    }

    public static class ETOneChatAuth extends SessEvent {
        public long to;
        public int reason;
        public int authFlag;
    }

    public static class ETSessSubChDisableInfo extends SessEvent {
        public long uid;
        public int disableType;
        public boolean disable;
    }

    public static class ETSessRequestOperRes extends SessEvent {
        public long uid;
        public long topSid;
        public long subSid;
        public int operType;
        public int subOperType;
        public int resCode;
        public byte[] data;
        public byte[] extra;
    }

    public static class ETSessCommonAuthUnicast extends SessEvent {
    }

    public static class ETSessUserPermEvent extends SessEvent {
        public long uid;
        public int perm;
    }
}
