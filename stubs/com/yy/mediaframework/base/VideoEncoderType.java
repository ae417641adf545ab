// Stand-in for the video SDK's encoder types.
package com.yy.mediaframework.base;

public enum VideoEncoderType {
    SOFT_ENCODER_X264,
    HARD_ENCODER_H264,
    SOFT_ENCODER_H265,
    HARD_ENCODER_H265,
    HARD_ENCODER_VP8
}
