/*
 * Adds one int, timeValue, to the MicUpdate fields; this code does not fix its unit.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A mic queue change of the time kind.
 */
public class MicTimeUpdate extends MicUpdate {
    public final int timeValue;

    public MicTimeUpdate(long sessTopSid, long sessSubSid, String context, long channelId, long micUid, int micSeat, int micFlag, int timeValue) {
        super(sessTopSid, sessSubSid, context, channelId, micUid, micSeat, micFlag);
        this.timeValue = timeValue;
    }
}
