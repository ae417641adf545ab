/*
 * Records a change of one member's role as nine public final fields set once by the constructor;
 * roler and op stay raw ints, and topSid and subSid are fields separate from the session's own
 * sessTopSid and sessSubSid.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A channel member's role changed.
 */
public class ChannelMemberUpdate {
    public final long sessTopSid;
    public final long sessSubSid;
    public final String context;
    public final long admin;
    public final long uid;
    public final long topSid;
    public final long subSid;
    public final int roler;
    public final int op;

    public ChannelMemberUpdate(long sessTopSid, long sessSubSid, String context, long admin, long uid, long topSid, long subSid, int roler, int op) {
        this.sessTopSid = sessTopSid;
        this.sessSubSid = sessSubSid;
        this.context = context;
        this.admin = admin;
        this.uid = uid;
        this.topSid = topSid;
        this.subSid = subSid;
        this.roler = roler;
        this.op = op;
    }
}
