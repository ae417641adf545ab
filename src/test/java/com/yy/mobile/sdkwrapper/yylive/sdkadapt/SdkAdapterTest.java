/*
 * Checks the adapter layer between the proto SDK and the app. It covers service events that
 * ProtoSdk's service source pushes reaching DataReceiveListeners through ServiceProtocol, and join
 * and leave group calls each sending one request. It also covers the app's log level being copied
 * into SdkLogger, and the lib path and log directory landing in ProtoSdk's init params. Each test
 * starts TestApp, and the @After method clears the lib path and stops the app so no state carries
 * into the next test.
 */
package com.yy.mobile.sdkwrapper.yylive.sdkadapt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.bratevik.base.ProtoReq;
import com.bratevik.base.ProtoSdk;
import com.bratevik.base.SvcEvent;
import com.bratevik.base.SvcRequest;
import com.duowan.mobile.utils.SdkLogger;
import com.yy.mobile.sdkwrapper.TestApp;
import com.yy.mobile.sdkwrapper.servicespi.DataReceiveListener;
import com.yy.mobile.sdkwrapper.servicespi.ServiceProtocol;
import com.yy.mobile.util.log.Logger2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkAdapterTest {

    /**
     * Records each callback as one string, so order and content can be compared with a single
     * list.
     */
    static class RecordingListener implements DataReceiveListener {
        final List<String> received = new ArrayList<>();

        @Override
        public void onData(int svcType, byte[] svcData) {
            received.add(svcType + ":" + new String(svcData));
        }

        @Override
        public void onChannelState(int state) {
            received.add("state " + state);
        }
    }

    @After
    public void stop() {
        // The lib path is static, so it is reset here; otherwise the path set in the last test
        // would reach later starts.
        SdkAdapter.setLibPath(null);
        TestApp.stop();
    }

    @Test
    public void serviceEventsReachListenersThroughTheRegistry() {
        TestApp.start();
        ServiceProtocol service = ServiceProtocol.instance();
        service.initialize();
        service.initEventHandler();
        RecordingListener first = new RecordingListener();
        RecordingListener second = new RecordingListener();
        // Leaves in its first callback; the others still hear that event.
        service.addOnDataReceiveListener(new RecordingListener() {
            @Override
            public void onData(int svcType, byte[] svcData) {
                service.removeOnDataReceiveListener(this);
            }
        });
        // first is added twice but its list holds "31:hello" once, so adding a listener already
        // present has no effect.
        service.addOnDataReceiveListener(first);
        service.addOnDataReceiveListener(first);
        service.addOnDataReceiveListener(second);

        SvcEvent.ETSvcData data = new SvcEvent.ETSvcData();
        data.svcType = 31;
        data.data = "hello".getBytes();
        ProtoSdk.getInstance().getService().push(1, data);
        // A push with no data object must add no entry to any list.
        ProtoSdk.getInstance().getService().push(1, null);
        SvcEvent.ETSvcChannelState state = new SvcEvent.ETSvcChannelState();
        // The expected "state 2" entries show that CHANNEL_CREATED reaches onChannelState as 2.
        state.state = DataReceiveListener.CHANNEL_CREATED;
        ProtoSdk.getInstance().getService().push(3, state);
        // Delivery to the listeners is posted to the main looper, so it is run here before the
        // lists are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("31:hello", "state 2"), first.received);
        assertEquals(List.of("31:hello", "state 2"), second.received);
        // Removes the listeners and releases the service so the shared instance holds nothing into
        // the next test.
        service.removeOnDataReceiveListener(first);
        service.removeOnDataReceiveListener(second);
        service.release();
    }

    @Test
    public void joinAndLeaveGroupSendOneEntryWithBothIds() {
        TestApp.start();
        // Arguments are group type then group id: join (100, 200) and leave (100, 300) each send
        // one request with a single entry.
        ServiceProtocol.instance().joinGroup(100L, 200L);
        ServiceProtocol.instance().leaveGroup(100L, 300L);

        // sent records requests in send order, so index 0 is the join and index 1 the leave.
        List<ProtoReq> sent = ProtoSdk.getInstance().getService().sent;
        assertEquals(2, sent.size());
        SvcRequest.UserGroupIdAndType[] joined = ((SvcRequest.SvcJoinGroupReq) sent.get(0)).groups;
        assertEquals(1, joined.length);
        assertEquals(100L, joined[0].groupType);
        assertEquals(200L, joined[0].groupId);
        SvcRequest.UserGroupIdAndType[] left = ((SvcRequest.SvcCancelJoinGroupReq) sent.get(1)).groups;
        assertEquals(1, left.length);
        assertEquals(300L, left[0].groupId);
    }

    @Test
    public void theAppsLogLevelReachesTheSdkLogger() {
        TestApp.start();
        Logger2.setLogLevel(Logger2.WARN);
        // setLogLevel copies Logger2's WARN into SdkLogger, so the info line below should be
        // filtered and the warn line kept.
        SdkAdapter.setLogLevel();
        // Straight to android Log, so that Logger2's own filter can't hide what SdkLogger passes.
        SdkLogger.setExternalLogger(null);
        try {
            SdkLogger.info(this, "dropped");
            SdkLogger.warn(this, "passed");
        } finally {
            SdkLogger.setExternalLogger(SdkAdapter.sdkLogger);
            Logger2.setLogLevel(Logger2.VERBOSE);
            SdkAdapter.setLogLevel();
        }

        // Exactly one line, of level WARN, under the SDK's tag proves info was dropped and warn
        // passed.
        List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("[YYSDK]");
        assertEquals(1, lines.size());
        assertEquals(Log.WARN, lines.get(0).type);
    }

    @Test
    public void libPathAndLogDirectoryReachTheProtoSdk() {
        // Set before start, since start copies the path into initParams as bytes.
        SdkAdapter.setLibPath("/data/libs");
        TestApp.start();
        assertArrayEquals("/data/libs".getBytes(), ProtoSdk.getInstance().initParams.libPath);
        // start creates the "sdklog" folder under the app's files dir and passes its absolute path
        // as the log path.
        File logDir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sdklog");
        assertTrue(logDir.isDirectory());
        assertArrayEquals(logDir.getAbsolutePath().getBytes(), ProtoSdk.getInstance().initParams.logPath);
        // Extras entry 1 is expected to carry the text "4095".
        assertEquals("4095", new String(ProtoSdk.getInstance().initParams.extras.get(1)));

        // An empty path gives a null libPath, not an empty byte array; the second start rebuilds
        // initParams.
        SdkAdapter.setLibPath("");
        TestApp.start();
        assertNull(ProtoSdk.getInstance().initParams.libPath);
    }
}
