// Stand-in for the video SDK's encoder settings: what they were made and set with.
package com.yy.mediaframework.base;

public class VideoEncoderConfig {
    public int mEncodeWidth;
    public int mEncodeHeight;
    public int mFrameRate;
    public int mBitRate;
    public VideoEncoderType mEncodeType;
    public String mEncodeParameter;

    public VideoEncoderConfig(int width, int height, int frameRate, int bitRate, VideoEncoderType type, String encodeParameter) {
        mEncodeWidth = width;
        mEncodeHeight = height;
        mFrameRate = frameRate;
        mBitRate = bitRate;
        mEncodeType = type;
        mEncodeParameter = encodeParameter;
    }

    public void setEncodeType(VideoEncoderType type) {
        mEncodeType = type;
    }
}
