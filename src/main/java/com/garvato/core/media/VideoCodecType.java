package com.garvato.core.media;

/**
 * The video codecs the app encodes with.
 */
public enum VideoCodecType {
    SOFT_CODEC_X264,
    HARD_CODEC_H264,
    SOFT_CODEC_H265,
    HARD_CODEC_H265
}
