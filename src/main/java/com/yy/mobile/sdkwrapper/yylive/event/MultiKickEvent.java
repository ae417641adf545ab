/*
 * Holds one kick result as public final fields: a single uid, kickUid, and a raw int kickReason,
 * with the session ids and context.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A kick of several users.
 */
public class MultiKickEvent {
    public final long sessTopSid;
    public final long sessSubSid;
    public final String context;
    public final long kickUid;
    public final int kickReason;

    public MultiKickEvent(long sessTopSid, long sessSubSid, String context, long kickUid, int kickReason) {
        this.sessTopSid = sessTopSid;
        this.sessSubSid = sessSubSid;
        this.context = context;
        this.kickUid = kickUid;
        this.kickReason = kickReason;
    }
}
