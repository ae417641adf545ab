/*
 * Adds one raw int, stateValue, to the MicUpdate fields; the super call fills the seven common
 * fields before stateValue is set.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A mic queue change of the state kind.
 */
public class MicStateUpdate extends MicUpdate {
    public final int stateValue;

    public MicStateUpdate(long sessTopSid, long sessSubSid, String context, long channelId, long micUid, int micSeat, int micFlag, int stateValue) {
        super(sessTopSid, sessSubSid, context, channelId, micUid, micSeat, micFlag);
        this.stateValue = stateValue;
    }
}
