package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's AudioCapture notification.
 */
public class AudioCaptureEvent {
    public final int state;
    public final int reason;

    public AudioCaptureEvent(int state, int reason) {
        this.state = state;
        this.reason = reason;
    }
}
