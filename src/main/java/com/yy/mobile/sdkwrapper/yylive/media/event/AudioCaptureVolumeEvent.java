package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's AudioCaptureVolume notification.
 */
public class AudioCaptureVolumeEvent {
    public final int volume;

    public AudioCaptureVolumeEvent(int volume) {
        this.volume = volume;
    }
}
