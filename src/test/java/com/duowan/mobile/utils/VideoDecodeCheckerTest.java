/*
 * Tests VideoDecodeChecker against two H.264 decoders registered with Robolectric's codec shadows,
 * one software and one hardware, each with its own size limit.
 */
package com.duowan.mobile.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class VideoDecodeCheckerTest {

    /**
     * Lists an H.264 decoder as a device does and, like a device's codec, refuses on configure a
     * size past the limit it lists.
     */
    private static void addDecoder(String name, boolean hardware, int maxWidth, int maxHeight) {
        // The listing is what MediaCodecList reports. The shadow decoder registered below under
        // the same name is what gets created when the checker opens a codec by that name.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(name)
                .setIsHardwareAccelerated(hardware)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", maxWidth, maxHeight))
                        .setIsEncoder(false)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build())
                .build());
        ShadowMediaCodec.addDecoder(name, new ShadowMediaCodec.CodecConfig(64, 64, new ShadowMediaCodec.CodecConfig.Codec() {
            @Override
            public void process(ByteBuffer in, ByteBuffer out) {
            }

            @Override
            public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
                // A width or height past the listed maximum fails configure, as on a device, so a
                // size check that configures a decoder sees the refusal.
                if (format.getInteger(MediaFormat.KEY_WIDTH) > maxWidth
                        || format.getInteger(MediaFormat.KEY_HEIGHT) > maxHeight) {
                    throw new IllegalArgumentException("size not supported");
                }
            }
        }));
    }

    @Test
    public void theHardwareDecoderDecidesWhetherASizeCanBeDecoded() {
        addDecoder("c2.soft.avc.decoder", false, 1920, 1080);
        addDecoder("c2.hw.avc.decoder", true, 4096, 2160);

        // With both decoders present, the device is expected to count as able to decode video at
        // all.
        assertTrue(VideoDecodeChecker.canDecodeVideo());
        // 8192x4320 is past the hardware decoder's 4096x2160 limit, so this format is expected to
        // be refused.
        assertFalse(VideoDecodeChecker.canDecodeFormat("video/avc", 8192, 4320, 30));
    }
}
