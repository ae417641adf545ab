// Stand-in for the proto SDK's service module: it keeps every request it was sent, numbers each
// one, and hands pushed service events to the handlers registered with it.
package com.bratevik.base;

import com.bratevik.EventWatcher;
import com.bratevik.outlet.ISvc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServiceModule extends EventSource implements ISvc {

    public final List<ProtoReq> sent = new CopyOnWriteArrayList<>();
    private int seq;

    public void registerHandler(EventWatcher watcher) {
        watch(watcher);
    }

    @Override
    public synchronized int sendRequest(ProtoReq request) {
        sent.add(request);
        return ++seq;
    }
}
