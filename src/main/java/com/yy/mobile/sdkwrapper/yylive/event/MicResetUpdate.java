package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A mic queue change of the reset kind.
 */
public class MicResetUpdate extends MicUpdate {
    public MicResetUpdate(long sessTopSid, long sessSubSid, String context, long channelId, long micUid, int micSeat, int micFlag) {
        super(sessTopSid, sessSubSid, context, channelId, micUid, micSeat, micFlag);
    }
}
