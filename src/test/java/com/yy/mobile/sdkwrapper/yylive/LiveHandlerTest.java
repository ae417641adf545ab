/*
 * Feeds raw SDK events into LiveHandler through a local EventSource and ProtoEventHandler. The
 * handler turns them into wrapper events and posts them to its listeners on the main looper. Each
 * test pushes an event under a numeric id, runs the looper until it is idle, and then inspects the
 * events collected from an EventBus.
 */
package com.yy.mobile.sdkwrapper.yylive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.bratevik.base.EventSource;
import com.bratevik.event.ChannelEvents;
import com.bratevik.event.ChannelTimeoutEvents;
import com.bratevik.event.MicEvents;
import com.yy.mobile.EventBus;
import com.yy.mobile.ProtoEventHandler;
import com.yy.mobile.sdkwrapper.yylive.event.ChannelRolersEvent;
import com.yy.mobile.sdkwrapper.yylive.event.JoinTimeoutEvent;
import com.yy.mobile.sdkwrapper.yylive.event.MicQueueUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.SessJoinResponse;
import com.yy.mobile.sdkwrapper.yylive.event.UInfoEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveHandlerTest {

    /**
     * A private event source keeps each test away from TestApp's shared session.
     */
    private final EventSource session = new EventSource();
    /**
     * Collects, in order, everything the bus delivers.
     */
    private final List<Object> received = new ArrayList<>();
    private LiveHandler handler;

    @Before
    public void setUp() {
        ProtoEventHandler registry = new ProtoEventHandler();
        session.watch(registry);
        // The handler is bound to the main looper, so delivery waits until that looper runs.
        handler = new LiveHandler(Looper.getMainLooper());
        registry.addHandler(handler);
        EventBus bus = new EventBus();
        bus.register(received::add);
        handler.addListener(bus);
        // The same bus is added twice. The join test still expects one event, so a duplicate
        // listener must not deliver twice.
        handler.addListener(bus);
    }

    /**
     * Pushing alone only queues work on the looper. Idling it runs the queued delivery before the
     * caller reads received.
     */
    private List<Object> push(int id, Object event) {
        session.push(id, event);
        shadowOf(Looper.getMainLooper()).idle();
        return received;
    }

    @Test
    public void joinResultCarriesBothIdSetsOnce() {
        ChannelEvents.JoinEvent join = new ChannelEvents.JoinEvent();
        join.sessTopSid = 1;
        join.sessSubSid = 2;
        join.context = "app_join";
        join.topSid = 10;
        join.subSid = 20;
        join.isSuc = true;

        push(20001, join);

        // Exactly one post shows that the repeated listener did not double the delivery.
        assertEquals(1, received.size());
        SessJoinResponse response = (SessJoinResponse) received.get(0);
        assertEquals(1, response.sessTopSid);
        assertEquals(2, response.sessSubSid);
        assertEquals(10, response.topSid);
        assertEquals(20, response.subSid);
        assertTrue(response.isSuc);
    }

    @Test
    public void joinTimeoutReachesListenersOnlyForAppJoin() {
        ChannelTimeoutEvents.TimeoutEvent other = new ChannelTimeoutEvents.TimeoutEvent();
        other.timeoutContext = "other";
        // Timeouts share id 30004. Only a context of app_join becomes a JoinTimeoutEvent, so the
        // push with other posts nothing.
        push(30004, other);
        ChannelTimeoutEvents.TimeoutEvent appJoin = new ChannelTimeoutEvents.TimeoutEvent();
        appJoin.timeoutContext = "app_join";
        push(30004, appJoin);

        assertEquals(1, received.size());
        assertTrue(received.get(0) instanceof JoinTimeoutEvent);
    }

    @Test
    public void micUpdatesKeepTheirKind() {
        MicEvents.MicQueueEvent queue = new MicEvents.MicQueueEvent();
        queue.channelId = 5;
        queue.micUid = 6;
        queue.queueUid = 7;
        queue.queueIndex = 3;
        // Both mic events use id 20002. A queue event becomes a MicQueueUpdate, and a plain update
        // becomes a MicUpdate.
        push(20002, queue);
        MicEvents.ETSessUpdateMaixu plain = new MicEvents.ETSessUpdateMaixu();
        plain.micUid = 8;
        push(20002, plain);

        MicQueueUpdate queued = (MicQueueUpdate) received.get(0);
        assertEquals(5, queued.channelId);
        assertEquals(7, queued.queueUid);
        assertEquals(3, queued.queueIndex);
        // assertSame on the class ensures the plain update is exactly MicUpdate and not a
        // subclass.
        assertSame(MicUpdate.class, received.get(1).getClass());
        assertEquals(8, ((MicUpdate) received.get(1)).micUid);
    }

    @Test
    public void eventsWithoutTheirListsFailNothing() {
        // These events arrive with their lists unset; neither posts anything, and neither throws.
        push(20015, new ChannelEvents.ETSessOnSubChInfo());
        push(20011, new ChannelEvents.ETSessChannelInfo());
        assertTrue(received.isEmpty());

        push(20045, new ChannelEvents.ETSessChannelRolers());
        // A rolers event without a list still posts, carrying an empty list rather than null.
        assertTrue(((ChannelRolersEvent) received.get(0)).rolers.isEmpty());
        // No line logged at error level during the test may be an error.
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
            assertNotEquals(line.tag + ": " + line.msg, Log.ERROR, line.type);
        }
    }

    @Test
    public void userListsKeepOrderAndUnsignedUids() {
        ChannelEvents.UserEntry first = new ChannelEvents.UserEntry();
        // The SDK's uid is treated as unsigned 32-bit, so -1 becomes 4294967295 while 42 stays 42.
        first.uid = -1;
        first.name = "first";
        ChannelEvents.UserEntry second = new ChannelEvents.UserEntry();
        second.uid = 42;
        second.name = "second";
        ChannelEvents.ETSessUInfo info = new ChannelEvents.ETSessUInfo();
        info.users = new ChannelEvents.UserEntry[]{first, second};

        push(20012, info);

        UInfoEvent users = (UInfoEvent) received.get(0);
        assertEquals(4294967295L, users.users.get(0).uid);
        assertEquals("first", users.users.get(0).name);
        assertEquals(42L, users.users.get(1).uid);
    }
}
