/*
 * Records a sub-channel kick as public final fields: the ids admin and beKicked, the sub-channel
 * ids subSid and toSubSid, an int secs and a reason string.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A user was kicked off a sub-channel.
 */
public class SubChannelKickoffEvent {
    public final long sessTopSid;
    public final long sessSubSid;
    public final String context;
    public final long admin;
    public final long beKicked;
    public final long subSid;
    public final long toSubSid;
    public final int secs;
    public final String reason;

    /**
     * Nothing is checked, so a toSubSid equal to subSid, or zero, is stored unchanged.
     */
    public SubChannelKickoffEvent(long sessTopSid, long sessSubSid, String context, long admin, long beKicked, long subSid, long toSubSid, int secs, String reason) {
        this.sessTopSid = sessTopSid;
        this.sessSubSid = sessSubSid;
        this.context = context;
        this.admin = admin;
        this.beKicked = beKicked;
        this.subSid = subSid;
        this.toSubSid = toSubSid;
        this.secs = secs;
        this.reason = reason;
    }
}
