/*
 * Adds limitMin and limitMax to the MicUpdate fields; the constructor does not check that limitMin
 * is at most limitMax, so any pair is stored as given.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A mic queue change of the limit kind.
 */
public class MicLimitUpdate extends MicUpdate {
    public final int limitMin;
    public final int limitMax;

    public MicLimitUpdate(long sessTopSid, long sessSubSid, String context, long channelId, long micUid, int micSeat, int micFlag, int limitMin, int limitMax) {
        super(sessTopSid, sessSubSid, context, channelId, micUid, micSeat, micFlag);
        this.limitMin = limitMin;
        this.limitMax = limitMax;
    }
}
