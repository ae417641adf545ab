package com.yy.mobile;

import android.os.Handler;
import android.os.Message;

import com.bratevik.EventWatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one registry of handlers: each event the proto SDK hands it goes to every registered
 * handler as a Message (what = event id, obj = event).
 */
public class ProtoEventHandler implements EventWatcher {

    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    /**
     * A handler already registered is not added again, so it gets each event once.
     */
    public void addHandler(Handler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    @Override
    public void onEvent(int eventId, Object event) {
        for (Handler handler : handlers) {
            Message.obtain(handler, eventId, event).sendToTarget();
        }
    }
}
