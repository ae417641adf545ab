/*
 * Carries one effect's id with its volume and max volume; the constructor stores them unchecked,
 * so nothing keeps volume within maxVolume.
 */
package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's AudioEffectVolume notification.
 */
public class AudioEffectVolumeEvent {
    public final int effectId;
    public final int volume;
    public final int maxVolume;

    public AudioEffectVolumeEvent(int effectId, int volume, int maxVolume) {
        this.effectId = effectId;
        this.volume = volume;
        this.maxVolume = maxVolume;
    }
}
