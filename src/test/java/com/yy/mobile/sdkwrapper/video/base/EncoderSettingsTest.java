/*
 * Checks how the video wrapper converts between its own codec types and the media library's types.
 * CodecTypeConverter maps VideoCodecType to VideoEncoderType and back. EncoderConfig builds a
 * library VideoEncoderConfig with fixed defaults that setEncodeType updates. VideoCodec maps its
 * Support levels to the library enum and back.
 */
package com.yy.mobile.sdkwrapper.video.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garvato.core.media.VideoCodecType;
import com.yy.mediaframework.YYVideoCodec;
import com.yy.mediaframework.base.VideoEncoderType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncoderSettingsTest {

    @Test
    public void codecTypesMapBothWaysAndUnlistedFallsBackToHardH264() {
        // Every VideoCodecType must survive the round trip to an encoder type and back.
        for (VideoCodecType type : VideoCodecType.values()) {
            VideoEncoderType encoderType = CodecTypeConverter.toEncoderType(type);
            assertEquals(type, CodecTypeConverter.toCodecType(encoderType));
        }
        assertEquals(VideoEncoderType.SOFT_ENCODER_H265, CodecTypeConverter.toEncoderType(VideoCodecType.SOFT_CODEC_H265));
        // An encoder type with no wrapper equivalent, such as hard VP8, falls back to hard H.264.
        assertEquals(VideoCodecType.HARD_CODEC_H264, CodecTypeConverter.toCodecType(VideoEncoderType.HARD_ENCODER_VP8));
    }

    @Test
    public void encoderConfigDefaultsAndEncodeTypeReachTheLibraryConfig() {
        EncoderConfig config = new EncoderConfig();
        // A new config starts at 544×960, 24 fps, bitrate 1200 and hard H.264, with no encode
        // parameter.
        assertEquals(544, config.getVideoEncoderConfig().mEncodeWidth);
        assertEquals(960, config.getVideoEncoderConfig().mEncodeHeight);
        assertEquals(24, config.getVideoEncoderConfig().mFrameRate);
        assertEquals(1200, config.getVideoEncoderConfig().mBitRate);
        assertEquals(VideoEncoderType.HARD_ENCODER_H264, config.getVideoEncoderConfig().mEncodeType);
        assertNull(config.getEncodeParameter());

        // Setting the wrapper codec type changes the library config's encode type at once; the
        // getter returns the wrapper value.
        config.setEncodeType(VideoCodecType.SOFT_CODEC_X264);
        assertEquals(VideoEncoderType.SOFT_ENCODER_X264, config.getVideoEncoderConfig().mEncodeType);
        assertEquals(VideoCodecType.SOFT_CODEC_X264, config.getEncodeType());
    }

    @Test
    public void supportLevelsConvertOneToOne() {
        for (VideoCodec.Support support : VideoCodec.Support.values()) {
            YYVideoCodec.Support library = VideoCodec.toLibrarySupport(support);
            // The levels are paired by enum name, so the two enums must keep the same constant
            // names.
            assertEquals(support.name(), library.name());
            assertEquals(support, VideoCodec.fromLibrarySupport(library));
        }
    }
}
