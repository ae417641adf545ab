package com.yy.mobile.sdkwrapper.yylive.media;

import android.os.HandlerThread;

import com.medialib.video.MediaVideo;
import com.yy.mobile.EventBus;

/**
 * Starts the media notification handler and hands it to the media library.
 */
public class MediaCore {

    public void init() {
        HandlerThread thread = new HandlerThread("MediaCore");
        thread.start();
        MediaVideo.getInstance().addMsgHandler(new MediaVideoHandlerImpl(thread.getLooper(), EventBus.getDefault()));
    }
}
