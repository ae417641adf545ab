/*
 * Extends MicUpdate with rangeMin, rangeMax and rangeFlag; the constructor stores them unchecked,
 * so a rangeMin greater than rangeMax, say 5 and 2, is kept as is.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A mic queue change of the range kind.
 */
public class MicRangeUpdate extends MicUpdate {
    public final int rangeMin;
    public final int rangeMax;
    public final int rangeFlag;

    public MicRangeUpdate(long sessTopSid, long sessSubSid, String context, long channelId, long micUid, int micSeat, int micFlag, int rangeMin, int rangeMax, int rangeFlag) {
        super(sessTopSid, sessSubSid, context, channelId, micUid, micSeat, micFlag);
        this.rangeMin = rangeMin;
        this.rangeMax = rangeMax;
        this.rangeFlag = rangeFlag;
    }
}
