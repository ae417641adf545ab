/*
 * Reports the first rendered frame of a stream: the uid, stream id, frame width and height, and a
 * timestamp, all final and stored exactly as the constructor receives them.
 */
package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's FirstFrameRender notification.
 */
public class FirstFrameRenderNotify {
    public final long uid;
    public final long streamId;
    public final int width;
    public final int height;
    public final long timestamp;

    public FirstFrameRenderNotify(long uid, long streamId, int width, int height, long timestamp) {
        this.uid = uid;
        this.streamId = streamId;
        this.width = width;
        this.height = height;
        this.timestamp = timestamp;
    }
}
