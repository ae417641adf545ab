/*
 * Pushes login-service events through the proto SDK and checks the events the library posts on the
 * default EventBus in answer. Each test first starts the library and subscribes a TestApp.Events
 * collector, then closes both, so events from one test don't reach the next. next() skips events
 * of other types, which lets each check wait only for the event it cares about.
 */
package com.yy.mobile.sdkwrapper.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bratevik.base.ProtoSdk;
import com.bratevik.event.LoginEvent;
import com.yy.mobile.EventBus;
import com.yy.mobile.bizmodel.login.LoginResType;
import com.yy.mobile.bizmodel.login.LoginStateType;
import com.yy.mobile.sdkwrapper.TestApp;
import com.yy.mobile.sdkwrapper.login.event.KickoffEvent;
import com.yy.mobile.sdkwrapper.login.event.LinkStatusEvent;
import com.yy.mobile.sdkwrapper.login.event.LoginResErrorEvent;
import com.yy.mobile.sdkwrapper.login.event.LoginSuccessEvent;
import com.yy.mobile.sdkwrapper.login.event.UserInfoEvent;
import com.yy.mobile.sdkwrapper.login.event.VerifyRequiredEvent;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class LoginHandlerTest {

    private TestApp.Events events;

    @Before
    public void start() {
        TestApp.start();
        events = new TestApp.Events(EventBus.getDefault());
    }

    @After
    public void stop() {
        events.close();
        TestApp.stop();
    }

    private static void pushLogin(int id, Object event) {
        ProtoSdk.getInstance().getLogin().push(id, event);
    }

    private static LoginEvent.LoginResNGEvent loginResult(int code, String authJson) {
        LoginEvent.LoginResNGEvent result = new LoginEvent.LoginResNGEvent();
        result.srvResCode = code;
        // A null JSON leaves authData null, as for results that carry no sign-in data.
        result.authData = authJson == null ? null : authJson.getBytes(StandardCharsets.UTF_8);
        return result;
    }

    @Test
    public void loginResultsBecomeLoginEvents() throws Exception {
        pushLogin(110004, loginResult(200, null));
        events.next(LoginSuccessEvent.class);

        // Code 4 with a LoginEvent holding two nextVerifies: AuthEvent.fromBytes decodes the list,
        // which is expected on a VerifyRequiredEvent. Missing keys, such as the second entry's
        // selectTitle, stay null.
        pushLogin(110004, loginResult(4, "{\"type\":\"LoginEvent\",\"uiAction\":2,\"nextVerifies\":"
                + "[{\"strategy\":8,\"selectTitle\":\"sms\",\"dataType\":1},{\"strategy\":9}]}"));
        VerifyRequiredEvent verify = events.next(VerifyRequiredEvent.class);
        assertEquals(2, verify.nextVerifies.size());
        assertEquals(8, verify.nextVerifies.get(0).strategy);
        assertEquals("sms", verify.nextVerifies.get(0).selectTitle);
        assertEquals(9, verify.nextVerifies.get(1).strategy);

        // Code 2 maps to Timeout; an unlisted code such as 77 falls back to NetBroken and keeps
        // the raw code in resCode.
        pushLogin(110004, loginResult(2, null));
        LoginResErrorEvent timeout = events.next(LoginResErrorEvent.class);
        assertEquals(LoginResType.Timeout, timeout.resType);
        pushLogin(110004, loginResult(77, null));
        LoginResErrorEvent unknown = events.next(LoginResErrorEvent.class);
        assertEquals(LoginResType.NetBroken, unknown.resType);
        assertEquals(77, unknown.resCode);
    }

    @Test
    public void authTimeoutForTheLoginRequestIsHeard() throws Exception {
        // The TimeoutEvent's context matches the stored login request sequence "req-1". The
        // failure is expected as an OpenLoginEvent with uiAction 1 and errCode -9889.
        ProtocolProcessor.INSTANCE.loginReqSeq = "req-1";
        pushLogin(110004, loginResult(4, "{\"type\":\"TimeoutEvent\",\"context\":\"req-1\"}"));

        AuthEvent.OpenLoginEvent failure = events.next(AuthEvent.OpenLoginEvent.class);
        assertEquals(1, failure.uiAction);
        assertEquals(-9889, failure.errCode);
    }

    @Test
    public void linkStatusMapsAsTheCodeSays() throws Exception {
        pushLogin(30003, 0);
        assertEquals(LoginStateType.Disconnect, events.next(LinkStatusEvent.class).state);
        pushLogin(30003, 2);
        assertEquals(LoginStateType.Connected, events.next(LinkStatusEvent.class).state);
        // Codes 3 and 4 together yield Connecting as the first LinkStatusEvent; poll(100) then
        // finds no further event of any kind within 100 ms.
        pushLogin(30003, 3);
        pushLogin(30003, 4);
        assertEquals(LoginStateType.Connecting, events.next(LinkStatusEvent.class).state);
        assertNull(events.poll(100));
    }

    @Test
    public void kickoffAndMyInfoCarryTheirValues() throws Exception {
        LoginEvent.KickoffEvent kickoff = new LoginEvent.KickoffEvent();
        kickoff.errCode = 5;
        // The kickoff description arrives as bytes and is expected back as the string detail.
        kickoff.description = "elsewhere".getBytes();
        pushLogin(10019, kickoff);
        KickoffEvent kicked = events.next(KickoffEvent.class);
        assertEquals(5, kicked.errCode);
        assertEquals("elsewhere", kicked.detail);

        LoginEvent.MyInfoEvent myInfo = new LoginEvent.MyInfoEvent();
        myInfo.info = new LoginEvent.UserProps();
        // -1 read as an unsigned 32-bit value is 4294967295, the expected uid.
        myInfo.info.ints.put(1, -1);
        myInfo.info.ints.put(6, 0x0100007F);
        myInfo.info.bytes.put(101, "name".getBytes());
        pushLogin(10011, myInfo);
        UserInfoEvent info = events.next(UserInfoEvent.class);
        assertEquals(4294967295L, info.uid);
        assertEquals("127.0.0.1", info.lastLoginIp);
        assertEquals("name", info.username);
    }

    @Test
    public void webTokenAndRequestIdsBehaveAsWritten() {
        // No web token exists before any sign-in in this test.
        assertNull(AuthSDK.getWebToken());
        String first = AuthSDK.generateRequestId();
        String second = AuthSDK.generateRequestId();
        // Ids end in "_" and a counter: if the first ends in "_5", the second must end in "_6".
        assertNotEquals(first, second);
        long firstSeq = Long.parseLong(first.substring(first.lastIndexOf('_') + 1));
        assertTrue(second.endsWith("_" + (firstSeq + 1)));
    }
}
