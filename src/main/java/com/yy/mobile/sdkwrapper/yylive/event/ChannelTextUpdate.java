/*
 * Records a change of the text setting of sub-channel subSid in topSid, with the admin id, as
 * public final fields; status is a raw int that this class does not interpret.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * The channel's text setting changed.
 */
public class ChannelTextUpdate {
    public final long sessTopSid;
    public final long sessSubSid;
    public final String context;
    public final long admin;
    public final long topSid;
    public final long subSid;
    public final int status;

    /**
     * The seven arguments map one to one onto the fields, with no checks.
     */
    public ChannelTextUpdate(long sessTopSid, long sessSubSid, String context, long admin, long topSid, long subSid, int status) {
        this.sessTopSid = sessTopSid;
        this.sessSubSid = sessSubSid;
        this.context = context;
        this.admin = admin;
        this.topSid = topSid;
        this.subSid = subSid;
        this.status = status;
    }
}
