/*
 * Exercises ChannelProtocol against TestApp's fake transport. Session requests are read from
 * TestApp.sessionSent(), and service requests from the ProtoSdk service's sent list. Each test
 * starts TestApp and initializes the singleton protocol. The event test also installs the handler
 * and checks that release stops incoming events from reaching ChannelEventHandler. The other tests
 * check which argument of each call lands in which request field.
 */
package com.yy.mobile.sdkwrapper.yylive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.bratevik.base.ProtoReq;
import com.bratevik.base.ProtoSdk;
import com.bratevik.event.ChannelEvents;
import com.bratevik.outlet.SessRequest;
import com.bratevik.outlet.SvcRequest;
import com.garvato.core.chat.ChatMessage;
import com.yy.mobile.ChannelEventHandler;
import com.yy.mobile.sdkwrapper.TestApp;
import com.yy.mobile.sdkwrapper.yylive.event.SessJoinResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelProtocolTest {

    /**
     * The protocol is a singleton shared by all tests, so any state a test leaves in it is still
     * there for the next one.
     */
    private final ChannelProtocol channel = ChannelProtocol.instance();

    @Before
    public void start() {
        TestApp.start();
        channel.initialize();
    }

    @After
    public void stop() {
        // Only TestApp is stopped here; release is called just by the test that checks it.
        TestApp.stop();
    }

    /**
     * Returns the latest session request, so each check sees the request made by the call just
     * before it.
     */
    private static ProtoReq lastSessionRequest() {
        return TestApp.sessionSent().get(TestApp.sessionSent().size() - 1);
    }

    private static List<ProtoReq> serviceSent() {
        return ProtoSdk.getInstance().getService().sent;
    }

    @Test
    public void pushedJoinResultReachesTheBusUntilRelease() throws Exception {
        channel.initEventHandler(ChannelEventHandler.instance());
        ChannelEvents.JoinEvent join = new ChannelEvents.JoinEvent();
        join.topSid = 100;
        join.isSuc = true;
        // The reader is closed by try-with-resources even when an assertion fails.
        try (TestApp.Events events = new TestApp.Events(ChannelEventHandler.instance())) {
            TestApp.pushToSession(20001, join);
            assertEquals(100, events.next(SessJoinResponse.class).topSid);
            // Waiting 100 ms shows that a single push produced exactly one post.
            assertNull(events.poll(100));

            // After release the same pushed join must post nothing, checked over a longer 200 ms
            // wait.
            channel.release();
            TestApp.pushToSession(20001, join);
            assertNull(events.poll(200));
        }
    }

    @Test
    public void joinAndLeaveKeepAndClearTheSessionIds() {
        // join keeps the top and sub ids for getSid and getSubSid; leave resets both to 0.
        channel.join(100, 200, null);
        assertEquals(100, channel.getSid());
        assertEquals(200, channel.getSubSid());
        channel.leave();
        assertEquals(0, channel.getSid());
        assertEquals(0, channel.getSubSid());
    }

    @Test
    public void requestsCarryTheIdsGiven() {
        // The argument order differs between calls: here uid comes first and the top id second.
        channel.changeMicUserByAdmin(5, 9, true);
        SessRequest.SessMicTuorenReq mic = (SessRequest.SessMicTuorenReq) lastSessionRequest();
        assertEquals(9, mic.topSid);
        assertEquals(5, mic.uid);

        // kickOff takes top id, sub id, then uid.
        channel.kickOff(9, 10, 5);
        SessRequest.SessDirectKickOffReq kick = (SessRequest.SessDirectKickOffReq) lastSessionRequest();
        assertEquals(10, kick.subSid);
        assertEquals(5, kick.uid);
        assertEquals(9, kick.topSid);

        // Ids given as text are parsed to numbers: "77" becomes subSid and "88" becomes sid. The
        // request context is always the fixed string req_ctx_onlineuserlist.
        channel.requestChannelOnlineUserList(2, 20, "77", "88");
        SessRequest.SessUinfoPageReq page = (SessRequest.SessUinfoPageReq) lastSessionRequest();
        assertEquals(77, page.subSid);
        assertEquals(2, page.pos);
        assertEquals(20, page.num);
        assertEquals(88, page.sid);
        assertEquals("req_ctx_onlineuserlist", page.ctx);

        channel.getChannelDisableInfo(9, 10);
        SessRequest.SessGetSubChannelDisableInfo disable = (SessRequest.SessGetSubChannelDisableInfo) lastSessionRequest();
        assertEquals(9, disable.topSid);
        assertEquals(10, disable.subSid);
    }

    @Test
    public void managerChangesTargetTheIdsGiven() {
        // setManagerNew takes top id, sub id, uid and a role number, and sends a member-permission
        // update.
        channel.setManagerNew(9, 10, 5, 66);
        SessRequest.SessUpdateChMemeberPerm manager = (SessRequest.SessUpdateChMemeberPerm) lastSessionRequest();
        assertEquals(List.of(9L, 10L, 5L), List.of(manager.topSid, manager.subSid, manager.uid));
        // The flag that changeUserRole sends for role 200.
        assertFalse(manager.add);

        // Removing a manager sends the same request type aimed at the same three ids.
        channel.deleteManagerNew(9, 10, 5, 66);
        SessRequest.SessUpdateChMemeberPerm removed = (SessRequest.SessUpdateChMemeberPerm) lastSessionRequest();
        assertEquals(List.of(9L, 10L, 5L), List.of(removed.topSid, removed.subSid, removed.uid));
    }

    @Test
    public void chatCarriesTheRequestContextOnlyWhenGiven() {
        ChatMessage message = new ChatMessage();
        message.appId = 31;
        message.topSid = 9;
        message.subSid = 10;
        message.uid = 5;
        message.nickname = "nick";
        // Three sends are made: one with a context, one without, and one after extProps has been
        // set.
        channel.sendMessage(message, "ctx-1");
        channel.sendMessage(message, null);
        message.extProps = "7".getBytes();
        channel.sendMessage(message, null);

        SvcRequest.SvcTextChatReq withContext = (SvcRequest.SvcTextChatReq) serviceSent().get(0);
        assertEquals(31, withContext.appId);
        assertEquals("nick", withContext.text);
        // The context bytes go in extInfo under key 3. When the message has no extProps, extProps
        // key 1 holds "0".
        assertArrayEquals("ctx-1".getBytes(), withContext.extInfo.get(3));
        assertArrayEquals("0".getBytes(), withContext.extProps.get(1));
        SvcRequest.SvcTextChatReq withoutContext = (SvcRequest.SvcTextChatReq) serviceSent().get(1);
        // With a null context, extInfo has no key 3 at all.
        assertNull(withoutContext.extInfo.get(3));
        // Once extProps is set on the message, its bytes replace the "0" default.
        assertArrayEquals("7".getBytes(), ((SvcRequest.SvcTextChatReq) serviceSent().get(2)).extProps.get(1));
    }

    @Test
    public void svcSendDataReturnsTheSequenceOrMinusOne() {
        // Each call returns the next sequence number, so the second call returns first + 1. The
        // three-argument form puts its last argument into the uid field.
        int first = channel.svcSendData(new byte[]{1}, 3, 9, 10);
        assertEquals(first + 1, channel.svcSendData(new byte[]{2}, 3, 5));
        SvcRequest.SvcDataReq sent = (SvcRequest.SvcDataReq) serviceSent().get(1);
        assertEquals(5, sent.uid);

        // With TestApp stopped there is no transport left, and the call returns -1.
        TestApp.stop();
        assertEquals(-1, channel.svcSendData(new byte[]{1}, 3, 9, 10));
    }

    @Test
    public void savedPasswordComesBackOnce() {
        channel.saveChannelPassword(1, 2, "secret");
        assertEquals("secret", channel.fetchChannelPassword(1, 2));
        // The password is handed back only once; a second fetch for the same ids gives an empty
        // string.
        assertEquals("", channel.fetchChannelPassword(1, 2));
    }

    @Test
    public void roleTextThatIsNoNumberFallsBackTo20() {
        // Role text that is not a number sends 20 as oldRole, while numeric text such as "150" is
        // sent as its value.
        channel.changeUserRole(1, 2, 3, "abc", 66);
        assertEquals(20, ((SessRequest.SessUpdateChannelRolerReq) lastSessionRequest()).oldRole);
        channel.changeUserRole(1, 2, 3, "150", 66);
        assertEquals(150, ((SessRequest.SessUpdateChannelRolerReq) lastSessionRequest()).oldRole);
    }
}
