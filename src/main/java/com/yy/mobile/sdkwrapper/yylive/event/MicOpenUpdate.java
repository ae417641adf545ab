package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A mic queue change of the open kind.
 */
public class MicOpenUpdate extends MicUpdate {
    public MicOpenUpdate(long sessTopSid, long sessSubSid, String context, long channelId, long micUid, int micSeat, int micFlag) {
        super(sessTopSid, sessSubSid, context, channelId, micUid, micSeat, micFlag);
    }
}
