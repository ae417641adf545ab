/*
 * Holds online counts for the session's channel: onlineTotal, onlineSub, mobileCount and pcCount
 * as plain ints in public final fields.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * Online counts of the channel.
 */
public class LineStatEvent {
    public final long sessTopSid;
    public final long sessSubSid;
    public final String context;
    public final int onlineTotal;
    public final int onlineSub;
    public final int mobileCount;
    public final int pcCount;

    /**
     * No relation between the counts is enforced; mobileCount plus pcCount need not equal
     * onlineTotal, because each value is stored as given.
     */
    public LineStatEvent(long sessTopSid, long sessSubSid, String context, int onlineTotal, int onlineSub, int mobileCount, int pcCount) {
        this.sessTopSid = sessTopSid;
        this.sessSubSid = sessSubSid;
        this.context = context;
        this.onlineTotal = onlineTotal;
        this.onlineSub = onlineSub;
        this.mobileCount = mobileCount;
        this.pcCount = pcCount;
    }
}
