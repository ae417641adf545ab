package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's VideoPublisherLoss notification.
 */
public class VideoPublisherLossEvent {
    public final long uid;
    public final boolean lossState;

    public VideoPublisherLossEvent(long uid, boolean lossState) {
        this.uid = uid;
        this.lossState = lossState;
    }
}
