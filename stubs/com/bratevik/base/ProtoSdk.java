// Stand-in for the proto SDK's entry point: it keeps the parameters it was started with and holds
// the one login, session, service and report event source, the same objects under both of the
// SDK's forms (ProtoSdk/ProtoManager and outlet.IProtoMgr). It talks to no server.
package com.bratevik.base;

import android.content.Context;

import com.bratevik.outlet.IProtoMgr;

public class ProtoSdk extends ProtoManager implements IProtoMgr {

    private static final ProtoSdk INSTANCE = new ProtoSdk();

    public volatile ProtoConfig.InitParams initParams;
    private volatile EventSource login = new EventSource();
    private volatile EventSource report = new EventSource();
    private volatile ServiceModule service = new ServiceModule();
    private volatile ProtoSession session;

    public static ProtoSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ProtoConfig.InitParams params) {
        initParams = params;
    }

    /**
     * Drops the parameters, the session and every watcher.
     */
    public synchronized void deInit() {
        initParams = null;
        session = null;
        login = new EventSource();
        report = new EventSource();
        service = new ServiceModule();
    }

    public EventSource getLogin() {
        return login;
    }

    /**
     * The session is made once and kept, with its watchers, by later calls.
     */
    public synchronized void initSession() {
        if (session == null) {
            session = new ProtoSession();
        }
    }

    public ProtoSession getSession() {
        return session;
    }

    public ServiceModule getService() {
        return service;
    }

    public void initService() {
        service.started = true;
    }

    @Override
    public ProtoSession getSess() {
        return getSession();
    }

    @Override
    public ServiceModule getSvc() {
        return getService();
    }

    @Override
    public EventSource getReport() {
        return report;
    }
}
