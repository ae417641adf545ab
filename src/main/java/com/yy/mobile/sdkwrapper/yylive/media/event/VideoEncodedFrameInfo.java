/*
 * Carries one encoded video frame with its timing, frame and encode types, size, rates, stream id
 * and capture time. The constructor stores both byte arrays by reference, so the frame bytes are
 * shared with whoever built the event and change if that caller reuses its buffer.
 */
package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's VideoEncodedFrame notification.
 */
public class VideoEncodedFrameInfo {
    public final byte[] data;
    /**
     * Kept apart from data.length; nothing here checks that it fits within data.
     */
    public final int dataLength;
    public final long pts;
    public final long dts;
    public final int frameType;
    public final int encodeType;
    public final int width;
    public final int height;
    public final int frameRate;
    public final int bitRate;
    public final long streamId;
    public final long captureTime;
    public final byte[] extraData;

    public VideoEncodedFrameInfo(byte[] data, int dataLength, long pts, long dts, int frameType, int encodeType, int width, int height, int frameRate, int bitRate, long streamId, long captureTime, byte[] extraData) {
        this.data = data;
        this.dataLength = dataLength;
        this.pts = pts;
        this.dts = dts;
        this.frameType = frameType;
        this.encodeType = encodeType;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitRate = bitRate;
        this.streamId = streamId;
        this.captureTime = captureTime;
        this.extraData = extraData;
    }
}
