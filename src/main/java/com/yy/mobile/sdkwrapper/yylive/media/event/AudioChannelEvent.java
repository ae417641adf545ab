package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's AudioChannel notification.
 */
public class AudioChannelEvent {
    public final int channels;

    public AudioChannelEvent(int channels) {
        this.channels = channels;
    }
}
