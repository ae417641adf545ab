/*
 * Writes the GL context's vendor, renderer, version and extension strings to the log under one
 * tag.
 */
package com.yy.mobile.hardwareencoder.core.gles;

import com.yy.mobile.util.log.Logger2;

import javax.microedition.khronos.opengles.GL10;

/**
 * Logs what the current GL context reports about itself.
 */
public class EncoderGlInfo {

    private static final String TAG = "EncoderGlInfo";

    private EncoderGlInfo() {
    }

    /**
     * Must run on a thread with a current GL context, since each glGetString queries that context.
     */
    public static void logGlInfo(GL10 gl) {
        Logger2.info(TAG, "vendor: %s, renderer: %s, version: %s", gl.glGetString(GL10.GL_VENDOR),
                gl.glGetString(GL10.GL_RENDERER), gl.glGetString(GL10.GL_VERSION));
        Logger2.info(TAG, "extensions: %s", gl.glGetString(GL10.GL_EXTENSIONS));
    }
}
