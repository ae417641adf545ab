package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's VideoBitratePeer notification.
 */
public class VideoBitratePeerEvent {
    public final long uid;
    public final int bitRate;

    public VideoBitratePeerEvent(long uid, int bitRate) {
        this.uid = uid;
        this.bitRate = bitRate;
    }
}
