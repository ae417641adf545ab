/*
 * Converts between the platform-wide VideoCodecType and the media library's VideoEncoderType, one
 * static method per direction. Each side's x264, H.264 and H.265 software and hardware values map
 * to their counterpart, and anything else falls back to hardware H.264.
 */
package com.yy.mobile.sdkwrapper.video.base;

import com.yy.mediaframework.base.VideoEncoderType;
import com.garvato.core.media.VideoCodecType;

public class CodecTypeConverter{

    /**
     * Maps each of the four codec values to the encoder value with the same software or hardware
     * mode and format. A null argument throws NullPointerException at the switch.
     */
    public static VideoEncoderType toEncoderType(VideoCodecType codecType) {
        VideoEncoderType type;
        switch(codecType) {
            case SOFT_CODEC_X264:
                type = VideoEncoderType.SOFT_ENCODER_X264;
                break;
            case HARD_CODEC_H264:
                type = VideoEncoderType.HARD_ENCODER_H264;
                break;
            case SOFT_CODEC_H265:
                type = VideoEncoderType.SOFT_ENCODER_H265;
                break;
            case HARD_CODEC_H265:
                type = VideoEncoderType.HARD_ENCODER_H265;
                break;
            // Any codec value not listed above becomes hardware H.264, so a new codec value is
            // silently encoded as H.264.
            default:
                type = VideoEncoderType.HARD_ENCODER_H264;
                break;
        }

        return type;
    }
    /**
     * The reverse of toEncoderType. For the four listed values, a round trip returns the starting
     * value.
     */
    public static VideoCodecType toCodecType(VideoEncoderType codecType) {
        VideoCodecType type;
        switch(codecType) {
            case SOFT_ENCODER_X264:
                type = VideoCodecType.SOFT_CODEC_X264;
                break;
            case HARD_ENCODER_H264:
                type = VideoCodecType.HARD_CODEC_H264;
                break;
            case SOFT_ENCODER_H265:
                type = VideoCodecType.SOFT_CODEC_H265;
                break;
            case HARD_ENCODER_H265:
                type = VideoCodecType.HARD_CODEC_H265;
                break;
            // Unlisted encoder values are reported as hardware H.264, the same fallback as the
            // other direction.
            default:
                type = VideoCodecType.HARD_CODEC_H264;
                break;
        }

        return type;
    }
}
