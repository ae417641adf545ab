/*
 * Holds a raw video frame buffer with its layout fields and converts it into the media library's
 * VideoFrame.
 */
package com.yy.mobile.sdkwrapper.yylive.media;

import com.medialib.video.VideoFrame;

public class FrameData {

    public byte[] data;
    public int offset;
    public int length;
    public int width;
    public int height;
    public int stride;

    public void reset() {

    }

    /**
     * Copies all six fields one to one. The data array reference is assigned, not cloned, so both
     * objects share one buffer.
     */
    public static VideoFrame toNativeFrame(FrameData frameData) {
        VideoFrame frame = new VideoFrame();

        frame.data = frameData.data;
        frame.offset = frameData.offset;
        frame.length = frameData.length;
        frame.width = frameData.width;
        frame.height = frameData.height;
        frame.stride = frameData.stride;

        return frame;
    }
}
