// Stand-in for the proto SDK's service module: it keeps every request it was sent, numbers each
// one, and hands pushed service events to the handlers registered with it. Until the SDK starts
// it (ProtoSdk.initService), sending throws.
package com.bratevik.base;

import com.bratevik.EventWatcher;
import com.bratevik.outlet.ISvc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServiceModule extends EventSource implements ISvc {

    public final List<ProtoReq> sent = new CopyOnWriteArrayList<>();
    private int seq;
    volatile boolean started;

    public void registerHandler(EventWatcher watcher) {
        watch(watcher);
    }

    @Override
    public synchronized int sendRequest(ProtoReq request) {
        if (!started) {
            throw new IllegalStateException("service not started");
        }
        sent.add(request.copy());
        return ++seq;
    }
}
