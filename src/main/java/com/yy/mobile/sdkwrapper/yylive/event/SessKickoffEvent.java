/*
 * Holds a kick-off notice as ten public final fields set once by the constructor: the ids admin,
 * uid, sid and toCh, a raw int kickType, a secs count and a reason string.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * This user was kicked off the channel.
 */
public class SessKickoffEvent {
    public final long sessTopSid;
    public final long sessSubSid;
    public final String context;
    public final long admin;
    public final long uid;
    public final long sid;
    public final long toCh;
    public final int kickType;
    public final int secs;
    public final String reason;

    /**
     * Arguments are copied in order with no checks, so a null reason or zero ids are stored as
     * given.
     */
    public SessKickoffEvent(long sessTopSid, long sessSubSid, String context, long admin, long uid, long sid, long toCh, int kickType, int secs, String reason) {
        this.sessTopSid = sessTopSid;
        this.sessSubSid = sessSubSid;
        this.context = context;
        this.admin = admin;
        this.uid = uid;
        this.sid = sid;
        this.toCh = toCh;
        this.kickType = kickType;
        this.secs = secs;
        this.reason = reason;
    }
}
