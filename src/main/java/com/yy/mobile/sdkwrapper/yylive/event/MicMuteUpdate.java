/*
 * Adds one raw int, muteFlag, to the seven MicUpdate fields that the super call sets.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A mic queue change of the mute kind.
 */
public class MicMuteUpdate extends MicUpdate {
    public final int muteFlag;

    public MicMuteUpdate(long sessTopSid, long sessSubSid, String context, long channelId, long micUid, int micSeat, int micFlag, int muteFlag) {
        super(sessTopSid, sessSubSid, context, channelId, micUid, micSeat, micFlag);
        this.muteFlag = muteFlag;
    }
}
