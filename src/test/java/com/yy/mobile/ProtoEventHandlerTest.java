/*
 * Tests message dispatch to annotated YYHandler methods, the ProtoEventHandler registry that
 * forwards events to its handlers, and EventBus delivery to subscribers.
 */
package com.yy.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProtoEventHandlerTest {

    public static class RecordingHandler extends YYHandler {
        final List<Object> received = new ArrayList<>();

        public RecordingHandler() {
            // Bound to the main looper, so Robolectric's idle() runs the queued messages inside
            // the test.
            super(Looper.getMainLooper());
        }

        @MessageHandler(message = 7)
        public void onSeven(String event) {
            received.add(event);
        }
    }

    @Test
    public void annotatedMethodGetsTheObjectOfItsMessageOnly() {
        RecordingHandler handler = new RecordingHandler();
        handler.obtainMessage(7, "seven").sendToTarget();
        // Message 8 has no annotated method, so its object is expected to be dropped.
        handler.obtainMessage(8, "eight").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("seven"), handler.received);
    }

    @Test
    public void registeredHandlerGetsEventsUntilRemoved() {
        ProtoEventHandler registry = new ProtoEventHandler();
        RecordingHandler handler = new RecordingHandler();
        registry.addHandler(handler);
        // Adding the same handler twice must still deliver each event once, as the single "first"
        // in the result shows.
        registry.addHandler(handler);

        registry.onEvent(7, "first");
        shadowOf(Looper.getMainLooper()).idle();
        registry.removeHandler(handler);
        registry.onEvent(7, "second");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("first"), handler.received);
    }

    @Test
    public void postedEventReachesEverySubscriber() {
        EventBus bus = new EventBus();
        List<Object> first = new ArrayList<>();
        List<Object> second = new ArrayList<>();
        bus.register(first::add);
        bus.register(second::add);

        // post delivers before it returns: the lists are checked without idling any looper.
        bus.post("event");

        assertEquals(List.of("event"), first);
        assertEquals(List.of("event"), second);
    }
}
