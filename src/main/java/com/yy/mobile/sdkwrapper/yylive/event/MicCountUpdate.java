/*
 * Adds one int, countValue, to the shared MicUpdate fields; the super call fills those seven
 * fields first, and then countValue is set.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A mic queue change of the count kind.
 */
public class MicCountUpdate extends MicUpdate {
    public final int countValue;

    public MicCountUpdate(long sessTopSid, long sessSubSid, String context, long channelId, long micUid, int micSeat, int micFlag, int countValue) {
        super(sessTopSid, sessSubSid, context, channelId, micUid, micSeat, micFlag);
        this.countValue = countValue;
    }
}
