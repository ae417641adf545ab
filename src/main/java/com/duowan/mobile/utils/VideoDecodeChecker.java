package com.duowan.mobile.utils;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.duowan.mobile.media.OMXDecoderRank;

/**
 * Checks whether the best ranked decoder can be started for a given video format. <br/>
 */
public class VideoDecodeChecker {
    private static final String TAG = "YYVideoDecode";
    private static final String MIME_AVC = "video/avc";
    /**
     * Kept across calls. When no best decoder is found, the name from an earlier call is reused.
     */
    private static String decoderName = "";
    /**
     * Probes AVC decoding at 2880x1440.
     */
    public static boolean canDecodeVideo() {
        return canDecodeFormat(MIME_AVC, 2880, 1440, 30);
    }

    /**
     * MediaCodec needs API 16.
     */
    @TargetApi(16)
    public static boolean canDecodeFormat(String mime, int width, int height, int frameRate) {
        SdkLogger.info(TAG, "[VR] YYVideoDecode canDecodeVideo");
        MediaCodec decoder = null;
        try {
            try {
                OMXDecoderRank.DecoderInfo info = OMXDecoderRank.instance().getBestDecoder();
                if (info != null) {
                    decoderName = info.name();
                }
                decoder = MediaCodec.createByCodecName(decoderName);
                MediaFormat decoderFormat = MediaFormat.createVideoFormat(mime, width, height);
                decoderFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
                decoder.configure(decoderFormat, null, null, 0);
                decoder.start();
            } catch (Throwable e) {
                SdkLogger.error(TAG, "start test decoder error! mime:" + mime + ", reason:" + e);
                return false;
            }

        } finally {
            try {
                if (decoder != null) {
                    // A throw from stop or release makes the result false even after a successful
                    // start. This return also replaces the earlier return false. Release runs even
                    // when stop throws.
                    try {
                        decoder.stop();
                    } finally {
                        decoder.release();
                    }
                }
            } catch (Throwable e) {
                SdkLogger.error(TAG, "release test decoder error! mime:" + mime + ", reason:" + e);
                return false;
            }
        }

        return true;
    }
}
