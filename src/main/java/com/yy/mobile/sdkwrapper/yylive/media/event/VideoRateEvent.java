package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's VideoRate notification.
 */
public class VideoRateEvent {
    public final int bitRate;
    public final int frameRate;

    public VideoRateEvent(int bitRate, int frameRate) {
        this.bitRate = bitRate;
        this.frameRate = frameRate;
    }
}
