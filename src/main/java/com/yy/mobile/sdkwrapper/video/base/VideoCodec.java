/*
 * Static facade over YYVideoCodec for encoder names, a crash probe and H.264/H.265 support levels.
 * It also defines the MIME strings for both formats. Support results are translated from the
 * library's enum into this class's own three-value Support enum.
 */
package com.yy.mobile.sdkwrapper.video.base;

import com.yy.mediaframework.YYVideoCodec;

public class VideoCodec {
    public static final String AVC_MIME = "video/avc";
    public static final String HEVC_MIME = "video/hevc";


    /**
     * Mirrors the library's three support levels so callers do not depend on the library enum
     * directly.
     */
    public enum Support
    {
        /**
         * Support it.
         */
        SUPPORTED,
        /**
         * Unsupport it.
         */
        UNSUPPORTED,
        /**
         * Support it but has issue.
         */
        ISSUE
    }

    /**
     * Returns whatever the library's encoder crash test reports; this class adds no caching or
     * state.
     */
    public static boolean testEncoderCrash() {
        return YYVideoCodec.testVideoEncoderCrash();
    }
    public static String getH264EncoderName() {
        return YYVideoCodec.getH264EncodeName();
    }

    public static String getH265EncoderName() {
        return YYVideoCodec.getH265EncodeName();
    }


    /**
     * The library result is passed through fromLibrarySupport, so any library value other than
     * UNSUPPORTED or ISSUE reads as SUPPORTED.
     */
    public static Support getH264Support() {
        return fromLibrarySupport(YYVideoCodec.getSupportH264());
    }
    public static Support getH265Support() {
        return fromLibrarySupport(YYVideoCodec.getSupportH265());
    }

    /**
     * Null input throws at the switch. SUPPORTED shares the default branch, so it maps to the
     * library's SUPPORTED.
     */
    protected static YYVideoCodec.Support toLibrarySupport(Support support) {
        YYVideoCodec.Support result;
        switch(support) {
            case UNSUPPORTED:
                result = YYVideoCodec.Support.UNSUPPORTED;
                break;
            case ISSUE:
                result = YYVideoCodec.Support.ISSUE;
                break;
            case SUPPORTED:
            default:
                result = YYVideoCodec.Support.SUPPORTED;
        }

        return result;
    }

    protected static Support fromLibrarySupport(YYVideoCodec.Support support) {
        Support result;
        switch(support) {
            case UNSUPPORTED:
                result = Support.UNSUPPORTED;
                break;
            case ISSUE:
                result = Support.ISSUE;
                break;
            // SUPPORTED falls through into default, so unknown library values are treated as fully
            // supported rather than as an error.
            case SUPPORTED:
            default:
                result = Support.SUPPORTED;
        }

        return result;
    }
}
