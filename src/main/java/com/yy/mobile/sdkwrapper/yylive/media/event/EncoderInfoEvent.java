/*
 * Holds an encoder type with a width and height; the constructor stores them as given, so zero or
 * negative sizes pass through.
 */
package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's EncoderInfo notification.
 */
public class EncoderInfoEvent {
    public final int encoderType;
    public final int width;
    public final int height;

    public EncoderInfoEvent(int encoderType, int width, int height) {
        this.encoderType = encoderType;
        this.width = width;
        this.height = height;
    }
}
