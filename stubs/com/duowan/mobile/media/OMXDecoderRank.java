// Stand-in for the media SDK's decoder ranking, built from Android's MediaCodecList: the H.264
// decoders, hardware ones first.
package com.duowan.mobile.media;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public class OMXDecoderRank {

    private static final OMXDecoderRank INSTANCE = new OMXDecoderRank();

    public static OMXDecoderRank instance() {
        return INSTANCE;
    }

    public static class DecoderInfo {
        private final String name;

        DecoderInfo(String name) {
            this.name = name;
        }

        public String name() {
            return name;
        }
    }

    /**
     * Null when the device has no H.264 decoder.
     */
    public DecoderInfo getBestDecoder() {
        MediaCodecInfo best = null;
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder() || !supportsAvc(info)) {
                continue;
            }
            if (best == null || (info.isHardwareAccelerated() && !best.isHardwareAccelerated())) {
                best = info;
            }
        }
        return best == null ? null : new DecoderInfo(best.getName());
    }

    private static boolean supportsAvc(MediaCodecInfo info) {
        for (String type : info.getSupportedTypes()) {
            if (type.equalsIgnoreCase("video/avc")) {
                return true;
            }
        }
        return false;
    }
}
