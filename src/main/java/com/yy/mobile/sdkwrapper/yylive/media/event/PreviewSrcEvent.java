package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's PreviewSrc notification.
 */
public class PreviewSrcEvent {
    public final boolean isCamera;

    public PreviewSrcEvent(boolean isCamera) {
        this.isCamera = isCamera;
    }
}
