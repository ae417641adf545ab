package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's request-I-frame notification.
 */
public class RequestIFrameEvent {
}
