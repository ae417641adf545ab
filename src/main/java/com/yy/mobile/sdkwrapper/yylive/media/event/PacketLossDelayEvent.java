/*
 * Holds a uid with its loss rate and delay as plain ints; the constructor keeps them unchanged,
 * with no scaling or range check.
 */
package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's PacketLossDelay notification.
 */
public class PacketLossDelayEvent {
    public final long uid;
    public final int lossRate;
    public final int delay;

    public PacketLossDelayEvent(long uid, int lossRate, int delay) {
        this.uid = uid;
        this.lossRate = lossRate;
        this.delay = delay;
    }
}
