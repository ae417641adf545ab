/*
 * Checks that notifications from the media library come out on an EventBus as the wrapper's event
 * objects, with their fields carried over. Two tests go through MediaVideo.notifyMsg after
 * MediaCore or TestApp setup and read the default bus through TestApp.Events. The other two build
 * MediaVideoHandlerImpl or PYMediaVideoHandlerImpl on their own HandlerThread and collect posts in
 * the received queue. Together they cover restarting without double posts, null payloads that post
 * nothing, and a subclass that adds its own event beside the base ones.
 */
package com.yy.mobile.sdkwrapper.yylive.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.HandlerThread;

import com.medialib.video.MediaMessages;
import com.medialib.video.MediaTypes;
import com.medialib.video.MediaVideo;
import com.medialib.video.SpeakerNotifyInfo;
import com.yy.mobile.ChannelEventHandler;
import com.yy.mobile.EventBus;
import com.yy.mobile.sdkwrapper.TestApp;
import com.yy.mobile.sdkwrapper.yylive.media.event.AudioEffectVolumeEvent;
import com.yy.mobile.sdkwrapper.yylive.media.event.ForwardStatusInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.LineSwitchInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.VideoEncodedFrameInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.VideoStateEvent;
import com.yy.mobile.sdkwrapper.yylive.media.peiwan.PYMediaVideoHandlerImpl;
import com.yy.mobile.sdkwrapper.yylive.media.peiwan.SpeakerStopEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MediaCoreTest {

    /**
     * Posts arrive on a handler thread, so a blocking queue lets the test thread wait for them.
     */
    private final BlockingQueue<Object> received = new LinkedBlockingQueue<>();
    /**
     * Keeping one instance in a field means the unregister call at the end removes the same
     * subscriber object that was registered.
     */
    private final EventBus.Subscriber subscriber = received::add;

    /**
     * Waits up to five seconds and gives null on timeout, so a missing event fails the cast or
     * assertion instead of hanging the run.
     */
    private Object next() throws InterruptedException {
        return received.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void notificationsReachTheBusAsTheirEvents() throws Exception {
        new MediaCore().init();
        // Events reads the default bus; next(Class) waits for the next event of the given type.
        TestApp.Events events = new TestApp.Events(EventBus.getDefault());

        MediaMessages.LineSwitchMsg lineSwitch = new MediaMessages.LineSwitchMsg();
        lineSwitch.appId = 1;
        // 4000000000 is above Integer.MAX_VALUE (2147483647), so the check proves the uid is
        // carried as a long without truncation.
        lineSwitch.uid = 4000000000L;
        lineSwitch.oldLine = 2;
        lineSwitch.newLine = 3;
        lineSwitch.reason = 4;
        // Each message id here is paired with the message type whose event the following next call
        // waits for.
        MediaVideo.getInstance().notifyMsg(101, lineSwitch);
        LineSwitchInfo line = events.next(LineSwitchInfo.class);
        assertEquals(4000000000L, line.uid);
        assertEquals(3, line.newLine);

        MediaMessages.VideoEncodedFrameMsg frame = new MediaMessages.VideoEncodedFrameMsg();
        frame.encodedFrame = new MediaTypes.EncodedFrameInfo();
        frame.encodedFrame.data = new byte[]{1, 2};
        frame.encodedFrame.width = 640;
        frame.encodedFrame.height = 360;
        MediaVideo.getInstance().notifyMsg(309, frame);
        VideoEncodedFrameInfo encoded = events.next(VideoEncodedFrameInfo.class);
        assertArrayEquals(new byte[]{1, 2}, encoded.data);
        assertEquals(640, encoded.width);
        assertEquals(360, encoded.height);

        MediaMessages.AudioEffectVolumeMsg volume = new MediaMessages.AudioEffectVolumeMsg();
        volume.effectId = 5;
        volume.volume = 30;
        volume.maxVolume = 100;
        MediaVideo.getInstance().notifyMsg(205, volume);
        AudioEffectVolumeEvent audio = events.next(AudioEffectVolumeEvent.class);
        assertEquals(30, audio.volume);
        assertEquals(100, audio.maxVolume);

        MediaMessages.ForwardStatusMsg forward = new MediaMessages.ForwardStatusMsg();
        forward.appId = 7;
        forward.status = 1;
        forward.uid = 9;
        forward.streamName = "stream";
        MediaVideo.getInstance().notifyMsg(304, forward);
        ForwardStatusInfo status = events.next(ForwardStatusInfo.class);
        assertEquals("stream", status.streamName);
        assertEquals(9, status.uid);
        // Closes the reader so it stops collecting from the default bus before other tests run.
        events.close();
    }

    @Test
    public void aRestartedLibraryPostsEachNotificationOnce() throws Exception {
        // If stopping did not undo the first start's hookup, the single notification below would
        // be posted twice. The 100 ms poll that must return null catches that.
        TestApp.start();
        TestApp.stop();
        TestApp.start();
        // try-with-resources closes the event reader, and finally stops the app even when an
        // assertion fails.
        try (TestApp.Events events = new TestApp.Events(EventBus.getDefault())) {
            MediaMessages.VideoStateMsg state = new MediaMessages.VideoStateMsg();
            state.state = 3;
            MediaVideo.getInstance().notifyMsg(113, state);

            assertEquals(3, events.next(VideoStateEvent.class).state);
            assertNull(events.poll(100));
        } finally {
            TestApp.stop();
        }
    }

    @Test
    public void nullPayloadPostsNothingWhereTheHandlerChecks() throws Exception {
        HandlerThread thread = new HandlerThread("media-test");
        thread.start();
        // A private bus keeps these posts apart from the default bus used by other tests.
        EventBus bus = new EventBus();
        bus.register(received::add);
        MediaVideoHandlerImpl handler = new MediaVideoHandlerImpl(thread.getLooper(), bus);

        // All three messages go to one looper and are handled in order. So once the state-2 event
        // arrives, the two null payloads before it have already been handled and posted nothing.
        handler.obtainMessage(304, null).sendToTarget();
        handler.obtainMessage(113, null).sendToTarget();
        MediaMessages.VideoStateMsg state = new MediaMessages.VideoStateMsg();
        state.state = 2;
        handler.obtainMessage(113, state).sendToTarget();

        assertEquals(2, ((VideoStateEvent) next()).state);
        assertNull(received.poll(100, TimeUnit.MILLISECONDS));
        thread.quitSafely();
    }

    @Test
    public void speakerStopIsPostedBesideTheBaseMessages() throws Exception {
        HandlerThread thread = new HandlerThread("peiwan-test");
        thread.start();
        // The subscriber goes on the shared ChannelEventHandler instance, which the handler below
        // posts to.
        ChannelEventHandler.instance().register(subscriber);
        PYMediaVideoHandlerImpl handler = new PYMediaVideoHandlerImpl(thread.getLooper(), ChannelEventHandler.instance());

        SpeakerNotifyInfo.StopSpeakerInfo stop = new SpeakerNotifyInfo.StopSpeakerInfo();
        stop.uid = 11;
        // A stop with uid 11 should give a SpeakerStopEvent, while the same id with a null payload
        // should give nothing.
        handler.obtainMessage(207, stop).sendToTarget();
        handler.obtainMessage(207, null).sendToTarget();
        MediaMessages.VideoStateMsg state = new MediaMessages.VideoStateMsg();
        state.state = 1;
        // This id is handled by the base handler. Seeing a VideoStateEvent after the speaker event
        // shows the subclass keeps the base handling, in message order.
        handler.obtainMessage(113, state).sendToTarget();

        assertEquals(11, ((SpeakerStopEvent) next()).uid);
        Object base = next();
        assertTrue(base instanceof VideoStateEvent);
        // Nothing after the two expected events, so the null speaker payload posted nothing.
        assertNull(received.poll(100, TimeUnit.MILLISECONDS));
        ChannelEventHandler.instance().unregister(subscriber);
        thread.quitSafely();
    }
}
