/*
 * Holds a stream id with a width, height and rotation; nothing checks the values, so rotation is
 * passed on exactly as the constructor gets it.
 */
package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's VideoSize notification.
 */
public class VideoSizeInfo {
    public final long streamId;
    public final int width;
    public final int height;
    public final int rotation;

    public VideoSizeInfo(long streamId, int width, int height, int rotation) {
        this.streamId = streamId;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
