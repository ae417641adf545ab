// Stand-in for the proto SDK's mic queue events (com.bratevik.event.MicEvents): the update and
// its kinds, with the fields that the library reads.
package com.bratevik.event;

public class MicEvents {

    public static class ETSessUpdateMaixu extends ChannelEvents.SessEvent {
        public int micEvtType;
        public long channelId;
        public long micUid;
        public int micSeat;
        public int micFlag;

        public int getMicEvtType() {
            return micEvtType;
        }
    }

    public static class MicOpenEvent extends ETSessUpdateMaixu {
    }

    public static class MicSeatEvent extends ETSessUpdateMaixu {
        public int seatIndex;
        public int seatState;
    }

    public static class MicLockEvent extends ETSessUpdateMaixu {
        public int lockIndex;
        public int lockState;
    }

    public static class MicGrantEvent extends ETSessUpdateMaixu {
        public long grantUid;
    }

    public static class MicRequestEvent extends ETSessUpdateMaixu {
        public long requestUid;
    }

    public static class MicInviteEvent extends ETSessUpdateMaixu {
        public long inviteUid;
    }

    public static class MicQueueEvent extends ETSessUpdateMaixu {
        public long queueUid;
        public int queueIndex;
    }

    public static class MicStateEvent extends ETSessUpdateMaixu {
        public int stateValue;
    }

    public static class MicRoleEvent extends ETSessUpdateMaixu {
        public long roleUid;
        public int role;
        public int roleFlag;
    }

    public static class MicRangeEvent extends ETSessUpdateMaixu {
        public int rangeMin;
        public int rangeMax;
        public int rangeFlag;
    }

    public static class MicSwitchEvent extends ETSessUpdateMaixu {
        public int switchA;
        public int switchB;
    }

    public static class MicKickEvent extends ETSessUpdateMaixu {
        public long kickUid;
        public int kickReason;
    }

    public static class MicMuteEvent extends ETSessUpdateMaixu {
        public int muteFlag;
    }

    public static class MicResetEvent extends ETSessUpdateMaixu {
    }

    public static class MicTimeEvent extends ETSessUpdateMaixu {
        public int timeValue;
    }

    public static class MicLimitEvent extends ETSessUpdateMaixu {
        public int limitMin;
        public int limitMax;
    }

    public static class MicCountEvent extends ETSessUpdateMaixu {
        public int countValue;
    }

    public static class MicOwnerEvent extends ETSessUpdateMaixu {
        public long ownerUid;
    }

    public static class MicAuthEvent extends ETSessUpdateMaixu {
        public int authA;
        public int authB;
    }
}
