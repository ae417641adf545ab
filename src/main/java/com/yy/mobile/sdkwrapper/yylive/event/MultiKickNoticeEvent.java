/*
 * Holds a kick notice for kickedUid as public final fields: kickType as a raw int, secs as a plain
 * int and reason as text, plus the session ids and context.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A user was kicked from the channel.
 */
public class MultiKickNoticeEvent {
    public final long sessTopSid;
    public final long sessSubSid;
    public final String context;
    public final long kickedUid;
    public final int kickType;
    public final int secs;
    public final String reason;

    /**
     * Nothing is validated, so a negative secs or a null reason passes through unchanged.
     */
    public MultiKickNoticeEvent(long sessTopSid, long sessSubSid, String context, long kickedUid, int kickType, int secs, String reason) {
        this.sessTopSid = sessTopSid;
        this.sessSubSid = sessSubSid;
        this.context = context;
        this.kickedUid = kickedUid;
        this.kickType = kickType;
        this.secs = secs;
        this.reason = reason;
    }
}
