package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's VideoState notification.
 */
public class VideoStateEvent {
    public final int state;

    public VideoStateEvent(int state) {
        this.state = state;
    }
}
