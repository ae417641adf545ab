package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's AudioEffectStop notification.
 */
public class AudioEffectStopEvent {
    public final int effectId;
    public final int reason;

    public AudioEffectStopEvent(int effectId, int reason) {
        this.effectId = effectId;
        this.reason = reason;
    }
}
