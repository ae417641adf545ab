/*
 * Adds seatIndex and seatState to the shared MicUpdate fields; seatIndex is independent of the
 * inherited micSeat, and neither value is range-checked.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A mic queue change of the seat kind.
 */
public class MicSeatUpdate extends MicUpdate {
    public final int seatIndex;
    public final int seatState;

    public MicSeatUpdate(long sessTopSid, long sessSubSid, String context, long channelId, long micUid, int micSeat, int micFlag, int seatIndex, int seatState) {
        super(sessTopSid, sessSubSid, context, channelId, micUid, micSeat, micFlag);
        this.seatIndex = seatIndex;
        this.seatState = seatState;
    }
}
