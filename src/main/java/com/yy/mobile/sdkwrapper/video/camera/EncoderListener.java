/*
 * Callbacks for an encoder's life cycle: start, each encoded frame with its timing, flags and
 * codec type, reset, size change, stop and error.
 */
package com.yy.mobile.sdkwrapper.video.camera;

import com.garvato.core.media.VideoCodecType;

public interface EncoderListener {
    void onEncoderStart(int width, int height);

    void onEncodedFrame(byte[] frame, int size, long presentationTimeUs, long startTimeMillis, int flags, VideoCodecType codecType);

    void onEncoderReset();

    void onEncoderStop();

    void onEncoderSizeChanged(int width, int height);

    void onEncoderError(String msg);
}
