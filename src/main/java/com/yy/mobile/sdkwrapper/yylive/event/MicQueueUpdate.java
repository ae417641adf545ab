/*
 * Adds queueUid and queueIndex to the shared MicUpdate fields; the super call runs first, and
 * queueIndex is not checked against any queue length.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A mic queue change of the queue kind.
 */
public class MicQueueUpdate extends MicUpdate {
    public final long queueUid;
    public final int queueIndex;

    public MicQueueUpdate(long sessTopSid, long sessSubSid, String context, long channelId, long micUid, int micSeat, int micFlag, long queueUid, int queueIndex) {
        super(sessTopSid, sessSubSid, context, channelId, micUid, micSeat, micFlag);
        this.queueUid = queueUid;
        this.queueIndex = queueIndex;
    }
}
