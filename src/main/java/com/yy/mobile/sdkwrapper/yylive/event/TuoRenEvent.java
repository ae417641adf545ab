/*
 * Holds a sub-channel move notice for user uid as public final fields, with role and opType kept
 * as raw ints that this class does not interpret.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A user was moved to another sub-channel.
 */
public class TuoRenEvent {
    public final long sessTopSid;
    public final long sessSubSid;
    public final String context;
    public final long uid;
    public final int role;
    public final int opType;

    public TuoRenEvent(long sessTopSid, long sessSubSid, String context, long uid, int role, int opType) {
        this.sessTopSid = sessTopSid;
        this.sessSubSid = sessSubSid;
        this.context = context;
        this.uid = uid;
        this.role = role;
        this.opType = opType;
    }
}
