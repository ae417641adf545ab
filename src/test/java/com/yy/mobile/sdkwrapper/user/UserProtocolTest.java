/*
 * Drives UserProtocol and SvcProtocol through TestApp's fake session and reads what they send or
 * post. Outgoing tests inspect TestApp.sessionSent() after a call. Incoming tests push an event
 * under a numeric id with TestApp.pushToSession and take the posted result from an Events reader
 * on ChannelEventHandler. Each test expects both protocols to be initialized and their handlers
 * installed first, and to be released afterwards, so that no handler outlives its test.
 */
package com.yy.mobile.sdkwrapper.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bratevik.outlet.LoginEvent;
import com.bratevik.outlet.LoginRequest;
import com.bratevik.outlet.SvcEvent;
import com.yy.mobile.ChannelEventHandler;
import com.yy.mobile.sdkwrapper.TestApp;
import com.yy.mobile.sdkwrapper.svc.SvcProtocol;
import com.yy.mobile.sdkwrapper.svc.event.SvcChannelStateMessage;
import com.yy.mobile.sdkwrapper.svc.event.SvcDataMessage;
import com.yy.mobile.sdkwrapper.svc.event.SvcSubscribeMessage;
import com.yy.mobile.sdkwrapper.user.event.UserInfoResult;
import com.yy.mobile.sdkwrapper.user.event.UserModResult;
import com.yy.mobile.sdkwrapper.yylive.model.event.UserModEvent;
import com.yy.mobile.util.valid.Validator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UserProtocolTest {

    /**
     * Reads events posted to ChannelEventHandler during one test; tests take them with next(type)
     * or poll(timeout).
     */
    private TestApp.Events events;

    @Before
    public void start() {
        // TestApp must be started before the protocols initialize, because they send and listen
        // through its session.
        TestApp.start();
        UserProtocol.instance().initialize();
        UserProtocol.instance().initEventHandler();
        SvcProtocol.instance().initialize();
        SvcProtocol.instance().initEventHandler();
        // The reader is opened only after both handlers are installed, so it sees only events
        // posted from this point on.
        events = new TestApp.Events(ChannelEventHandler.instance());
    }

    @After
    public void stop() {
        // Tear down runs in the reverse order of start: the reader closes first, then the
        // protocols release, and TestApp stops last.
        events.close();
        UserProtocol.instance().release();
        SvcProtocol.instance().release();
        TestApp.stop();
    }

    @Test
    public void uidsGoOutInRequestsOfAtMostFifty() {
        List<Long> uids = new ArrayList<>();
        for (long uid = 1; uid <= 120; uid++) {
            uids.add(uid);
        }
        // 120 uids are split into requests of at most 50. That gives uids 1–50, then 51–100, then
        // 101–120, which is why the last request holds 20 uids and ends with 120.
        UserProtocol.instance().reqGetIMUInfoReq("ctx", uids);

        assertEquals(3, TestApp.sessionSent().size());
        assertEquals(50, ((LoginRequest.GetIMUInfoReq) TestApp.sessionSent().get(0)).mUids.length);
        assertEquals(51, ((LoginRequest.GetIMUInfoReq) TestApp.sessionSent().get(1)).mUids[0]);
        long[] last = ((LoginRequest.GetIMUInfoReq) TestApp.sessionSent().get(2)).mUids;
        assertEquals(20, last.length);
        assertEquals(120, last[19]);
        // Every request in the split keeps the caller's context, including the last, partial one.
        assertEquals("ctx", ((LoginRequest.GetIMUInfoReq) TestApp.sessionSent().get(2)).ctx);
    }

    @Test
    public void userEditSendsOnlyTheSetFields() {
        // A blank string, null and Validator.UNSET all count as not set. Only nick, 4 and 19900101
        // are sent, under keys 54, 8 and 9, so the props map has exactly three entries.
        UserProtocol.instance().requestEditUser(" ", "nick", null, 4, Validator.UNSET, Validator.UNSET,
                Validator.UNSET, 19900101);

        LoginRequest.ModIMUInfoReq req = (LoginRequest.ModIMUInfoReq) TestApp.sessionSent().get(0);
        assertEquals(3, req.props.size());
        assertArrayEquals("nick".getBytes(), req.props.get(54));
        assertArrayEquals("4".getBytes(), req.props.get(8));
        assertArrayEquals("19900101".getBytes(), req.props.get(9));
    }

    @Test
    public void userRepliesReachTheBus() throws Exception {
        LoginEvent.ETUInfoModRes mod = new LoginEvent.ETUInfoModRes();
        mod.resCode = 0;
        mod.limit_end_time = "2030".getBytes();
        // One reply under id 10016 produces two posts: a UserModEvent whose limitEndTime is a
        // String and a UserModResult that keeps the raw bytes.
        TestApp.pushToSession(10016, mod);
        assertEquals("2030", events.next(UserModEvent.class).limitEndTime);
        assertArrayEquals("2030".getBytes(), events.next(UserModResult.class).limitEndTime);

        LoginEvent.IMUInfo info = new LoginEvent.IMUInfo();
        info.val = Map.of("nick", "someone");
        LoginEvent.ETIMUInfoKeyVal reply = new LoginEvent.ETIMUInfoKeyVal();
        // A null entry in uinfos keeps its index in the result, so items[0] stays null while
        // items[1] carries the second user's values.
        reply.uinfos = new LoginEvent.IMUInfo[]{null, info};
        TestApp.pushToSession(10015, reply);
        UserInfoResult result = events.next(UserInfoResult.class);
        assertNull(result.items[0]);
        assertEquals("someone", result.items[1].value.get("nick"));
    }

    @Test
    public void nullOrFailedImRepliesPostWhatTheCodeSays() throws Exception {
        LoginEvent.ETIMUInfoKeyVal failed = new LoginEvent.ETIMUInfoKeyVal();
        failed.resCode = 3;
        // The reply with resCode 3 posts nothing. The first UserInfoResult seen therefore comes
        // from the default reply that follows it.
        TestApp.pushToSession(10015, failed);
        TestApp.pushToSession(10015, new LoginEvent.ETIMUInfoKeyVal());

        UserInfoResult empty = events.next(UserInfoResult.class);
        assertEquals(0, empty.resCode);
        // A reply with no uinfos still posts a result, with resCode 0 and items left null.
        assertNull(empty.items);
        // Waiting 100 ms for any further event confirms that the failed reply posted nothing at
        // all.
        assertNull(events.poll(100));
    }

    @Test
    public void serviceRepliesReachTheBus() throws Exception {
        SvcEvent.ETSvcData data = new SvcEvent.ETSvcData();
        data.mSvcType = 7;
        data.mData = new byte[]{1};
        // Service events use session ids 1, 2 and 3 for data, subscribe results and channel state.
        // Each is posted as its own message type.
        TestApp.pushToSession(1, data);
        SvcEvent.ETSvcSubscribeRes subscribed = new SvcEvent.ETSvcSubscribeRes();
        subscribed.mSuccessTypes = new int[]{7};
        TestApp.pushToSession(2, subscribed);
        SvcEvent.ETSvcChannelState state = new SvcEvent.ETSvcChannelState();
        state.state = 2;
        TestApp.pushToSession(3, state);

        assertEquals(7, events.next(SvcDataMessage.class).svcType);
        assertArrayEquals(new int[]{7}, events.next(SvcSubscribeMessage.class).successTypes);
        assertEquals(2, events.next(SvcChannelStateMessage.class).state);
    }
}
