package com.yy.mobile.sdkwrapper.yylive.media;

import android.os.HandlerThread;

import com.medialib.video.MediaVideo;
import com.yy.mobile.EventBus;

/**
 * Starts the media notification handler and hands it to the media library, once per process.
 */
public class MediaCore {

    private static MediaVideoHandlerImpl handler;

    /**
     * A later call, as from a second SdkAdapter.initialize2, starts nothing new.
     */
    public void init() {
        synchronized (MediaCore.class) {
            if (handler == null) {
                HandlerThread thread = new HandlerThread("MediaCore");
                thread.start();
                handler = new MediaVideoHandlerImpl(thread.getLooper(), EventBus.getDefault());
                MediaVideo.getInstance().addMsgHandler(handler);
            }
        }
    }
}
