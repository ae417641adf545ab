/*
 * Holds a uid, a publish id, an flv id and a status; the three ids are longs, and every field is
 * final and unchecked.
 */
package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's FlvHttpStatus notification.
 */
public class FlvHttpStatusEvent {
    public final long uid;
    public final long publishId;
    public final long flvId;
    public final int status;

    public FlvHttpStatusEvent(long uid, long publishId, long flvId, int status) {
        this.uid = uid;
        this.publishId = publishId;
        this.flvId = flvId;
        this.status = status;
    }
}
