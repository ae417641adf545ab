/*
 * Extends MicUpdate with kickUid and a raw int kickReason; the super call sets the seven common
 * fields first, and then these two are stored unchecked.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A mic queue change of the kick kind.
 */
public class MicKickUpdate extends MicUpdate {
    public final long kickUid;
    public final int kickReason;

    public MicKickUpdate(long sessTopSid, long sessSubSid, String context, long channelId, long micUid, int micSeat, int micFlag, long kickUid, int kickReason) {
        super(sessTopSid, sessSubSid, context, channelId, micUid, micSeat, micFlag);
        this.kickUid = kickUid;
        this.kickReason = kickReason;
    }
}
