/*
 * Subscribers sit in a copy-on-write list, so register and unregister may run while post is
 * looping, and each post sees the list as it was when its loop began.
 */
package com.yy.mobile;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each posted event, on the posting thread, to every registered subscriber.
 */
public class EventBus {

    public interface Subscriber {
        void onEvent(Object event);
    }

    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /**
     * Duplicates are not checked: a subscriber registered twice gets each event twice.
     */
    public void register(Subscriber subscriber) {
        subscribers.add(subscriber);
    }

    /**
     * remove drops only the first matching entry.
     */
    public void unregister(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        for (Subscriber subscriber : subscribers) {
            subscriber.onEvent(event);
        }
    }
}
