package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's AudioCaptureError notification.
 */
public class AudioCaptureErrorEvent {
}
