package com.duowan.mobile.service;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs the SDK's service work on its own thread and holds the service state.
 */
public class ServiceHub {

    private static final ServiceManager SERVICE_MANAGER = new ServiceManager();
    private static Handler handler;

    private ServiceHub() {
    }

    public static synchronized void postRunnable(Runnable runnable) {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("ServiceHub");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(runnable);
    }

    public static ServiceManager getServiceManager() {
        return SERVICE_MANAGER;
    }

    public static class ServiceManager {
        private volatile boolean running;

        public void setRunning(boolean running) {
            this.running = running;
        }

        /**
         * Services stop running until they are set running again.
         */
        public void suspend() {
            running = false;
        }
    }
}
