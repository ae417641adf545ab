/*
 * Holds a uid, a stream id and a decoder type; the fields are final and set from the constructor
 * exactly as passed.
 */
package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's VideoDecoder notification.
 */
public class VideoDecoderInfo {
    public final long uid;
    public final long streamId;
    public final int decoderType;

    public VideoDecoderInfo(long uid, long streamId, int decoderType) {
        this.uid = uid;
        this.streamId = streamId;
        this.decoderType = decoderType;
    }
}
