// Stand-in for the media library's notification source: it sends each media notification to the
// handlers added to it as a Message (what = notification id, obj = the MediaMessages payload).
package com.medialib.video;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaVideo {

    private static final MediaVideo INSTANCE = new MediaVideo();

    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    public static MediaVideo getInstance() {
        return INSTANCE;
    }

    public void addMsgHandler(Handler handler) {
        handlers.add(handler);
    }

    /**
     * What the media engine does when it has something to report.
     */
    public void notifyMsg(int what, Object payload) {
        for (Handler handler : handlers) {
            Message.obtain(handler, what, payload).sendToTarget();
        }
    }
}
