// Stand-in for the proto SDK's event sources (login, session, service, report): each hands the
// events a server pushes to the watchers it has.
package com.bratevik.base;

import com.bratevik.EventWatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventSource {

    private final List<EventWatcher> watchers = new CopyOnWriteArrayList<>();

    /**
     * A watcher is kept once however often it watches.
     */
    public void watch(EventWatcher watcher) {
        if (!watchers.contains(watcher)) {
            watchers.add(watcher);
        }
    }

    /**
     * What the SDK does when the server pushes an event.
     */
    public void push(int eventId, Object event) {
        for (EventWatcher watcher : watchers) {
            watcher.onEvent(eventId, event);
        }
    }
}
