package com.yy.mobile.sdkwrapper;

import com.bratevik.base.ProtoReq;
import com.bratevik.base.ProtoSdk;
import com.yy.mobile.EventBus;
import com.yy.mobile.sdkwrapper.yylive.sdkadapt.SdkAdaptCallback;
import com.yy.mobile.sdkwrapper.yylive.sdkadapt.SdkAdapter;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The app's part in tests: starts the library and collects what a bus posts.
 */
public class TestApp implements SdkAdaptCallback {

    public static void start() {
        SdkAdapter.initialize2(RuntimeEnvironment.getApplication(), new TestApp());
    }

    public static void stop() {
        SdkAdapter.release();
    }

    /**
     * What the proto SDK's session was sent, in order.
     */
    public static List<ProtoReq> sessionSent() {
        return ProtoSdk.getInstance().getSession().sent;
    }

    /**
     * Pushes an event through the proto SDK's session, as a server would.
     */
    public static void pushToSession(int eventId, Object event) {
        ProtoSdk.getInstance().getSession().push(eventId, event);
    }

    @Override
    public long getUid() {
        return 1;
    }

    @Override
    public long getSid() {
        return 2;
    }

    @Override
    public long getTid() {
        return 3;
    }

    @Override
    public String getVersionName() {
        return "1.0";
    }

    /**
     * Subscribes to the bus until close(); next() waits for the next event of the given type.
     */
    public static class Events implements EventBus.Subscriber, AutoCloseable {
        private final BlockingQueue<Object> queue = new LinkedBlockingQueue<>();
        private final EventBus bus;

        public Events(EventBus bus) {
            this.bus = bus;
            bus.register(this);
        }

        @Override
        public void onEvent(Object event) {
            queue.add(event);
        }

        public <T> T next(Class<T> type) throws InterruptedException {
            while (true) {
                Object event = queue.poll(5, TimeUnit.SECONDS);
                if (event == null || type.isInstance(event)) {
                    return type.cast(event);
                }
            }
        }

        public Object poll(long millis) throws InterruptedException {
            return queue.poll(millis, TimeUnit.MILLISECONDS);
        }

        @Override
        public void close() {
            bus.unregister(this);
        }
    }
}
