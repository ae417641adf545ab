/*
 * Enum singleton that owns a background HandlerThread and the SvcHandler bound to that thread's
 * looper. It registers the handler with the app core's ProtoEventHandler, which also watches the
 * session and the report. mHandler stays null until initialize runs, so release and
 * initEventHandler depend on initialize having been called first.
 */
package com.yy.mobile.sdkwrapper.svc;

import android.os.HandlerThread;

import com.yy.mobile.ChannelEventHandler;
import com.yy.mobile.ProtoEventHandler;
import com.yy.mobile.sdkwrapper.yylive.sdkadapt.SdkAdapter;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.ISession;

import java.util.concurrent.atomic.AtomicBoolean;

enum SvcProtocolProcessor implements SvcProtocol {

    INSTANCE;

    private static final String TAG = "UserProtocolProcessor";
    private final AtomicBoolean mInitialized = new AtomicBoolean(false);
    private HandlerThread mThread;
    private SvcHandler mHandler;

    @Override
    public void initialize() {
        // compareAndSet lets only the first caller create the thread, even under concurrent calls;
        // later calls do nothing.
        if (mInitialized.compareAndSet(false, true)) {
            mThread = new HandlerThread(TAG);
            mThread.start();
            mHandler = new SvcHandler(mThread.getLooper(), ChannelEventHandler.instance());
        }
    }

    @Override
    public void release() {
        // Only unregisters the handler; the thread keeps running and mInitialized stays true, so a
        // later initialize will not build a new handler.
        SdkAdapter.getAppCore().removeHandler(mHandler);
    }

    @Override
    public void initEventHandler() {
        ProtoEventHandler eventHandler = SdkAdapter.getAppCore();
        getSession().watch(eventHandler);
        IProtoMgr.instance().getReport().watch(eventHandler);
        // Removing before adding means a repeated call re-registers the same handler rather than
        // stacking a second registration, as far as addHandler tolerates duplicates.
        eventHandler.removeHandler(mHandler);
        eventHandler.addHandler(mHandler);
    }

    private ISession getSession() {
        return IProtoMgr.instance().getSess();
    }
}
