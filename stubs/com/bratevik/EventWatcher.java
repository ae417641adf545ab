// Stand-in for the proto SDK's event watcher: what its login, session, service and report objects
// call with each event a server pushes.
package com.bratevik;

public interface EventWatcher {
    void onEvent(int eventId, Object event);
}
