// Stand-in for the video SDK's codec probe, answered from Android's MediaCodecList.
package com.yy.mediaframework;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public class YYVideoCodec {

    public enum Support {
        SUPPORTED,
        UNSUPPORTED,
        ISSUE
    }

    /**
     * True when the H.264 encoder cannot even be created.
     */
    public static boolean testVideoEncoderCrash() {
        try {
            MediaCodec.createEncoderByType("video/avc").release();
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    public static String getH264EncodeName() {
        return encoderName("video/avc");
    }

    public static String getH265EncodeName() {
        return encoderName("video/hevc");
    }

    public static Support getSupportH264() {
        return getH264EncodeName() == null ? Support.UNSUPPORTED : Support.SUPPORTED;
    }

    public static Support getSupportH265() {
        return getH265EncodeName() == null ? Support.UNSUPPORTED : Support.SUPPORTED;
    }

    private static String encoderName(String mime) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    return info.getName();
                }
            }
        }
        return null;
    }
}
