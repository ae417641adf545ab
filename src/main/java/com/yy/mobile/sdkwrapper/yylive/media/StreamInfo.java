package com.yy.mobile.sdkwrapper.yylive.media;

import com.medialib.video.MediaMessages;

/**
 * Posted for a viewer-stream notification, with the whole message.
 */
public class StreamInfo {
    public final MediaMessages.ViewerStreamMsg stream;

    public StreamInfo(MediaMessages.ViewerStreamMsg stream) {
        this.stream = stream;
    }
}
