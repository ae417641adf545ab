/*
 * Drives OutsideProtocolProcessor through TestApp's fake session. Outgoing requests are read from
 * TestApp.sessionSent(), and replies pushed by numeric id are read from the default EventBus. The
 * last test installs UserProtocol too, because the two processors listen on some of the same ids.
 * It checks that each reply reaches only the handler whose method takes its event class.
 */
package com.yy.mobile.sdkwrapper.yylive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.util.Log;
import android.util.SparseArray;

import com.bratevik.base.LoginEvent;
import com.bratevik.base.LoginRequest;
import com.garvato.core.channel.model.ChannelIdInfo;
import com.garvato.core.profile.MyChannelInfo;
import com.garvato.core.user.Gender;
import com.yy.mobile.ChannelEventHandler;
import com.yy.mobile.EventBus;
import com.yy.mobile.sdkwrapper.TestApp;
import com.yy.mobile.sdkwrapper.user.UserProtocol;
import com.yy.mobile.sdkwrapper.yylive.model.RemoveChannelSListInfo;
import com.yy.mobile.sdkwrapper.yylive.model.AddChannelSListInfo;
import com.yy.mobile.sdkwrapper.yylive.model.ImUserModifyResult;
import com.yy.mobile.sdkwrapper.yylive.model.event.ChannelInfoListInfo;
import com.yy.mobile.sdkwrapper.yylive.model.event.ChannelListInfo;
import com.yy.mobile.sdkwrapper.yylive.model.event.ImUserInfoListInfo;
import com.yy.mobile.sdkwrapper.yylive.model.event.UserModEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class OutsideProtocolProcessorTest {

    /**
     * The processor is a singleton, so state it holds carries over between tests unless release
     * clears it.
     */
    private final OutsideProtocolProcessor outside = OutsideProtocolProcessor.instance();
    private TestApp.Events events;

    @Before
    public void start() {
        TestApp.start();
        outside.initialize();
        outside.initEventHandler();
        // Unlike the channel tests, replies here are read from EventBus.getDefault().
        events = new TestApp.Events(EventBus.getDefault());
    }

    @After
    public void stop() {
        events.close();
        outside.release();
        TestApp.stop();
    }

    @Test
    public void exactlyOneHundredUidsGoOutAsTwoFullRequests() {
        List<Long> uids = new ArrayList<>();
        for (long uid = 1; uid <= 100; uid++) {
            uids.add(uid);
        }
        // 100 is exactly two batches of 50, so there is no third, empty request, and the second
        // request ends at uid 100.
        outside.queryImUser("ctx", uids);

        assertEquals(2, TestApp.sessionSent().size());
        assertEquals(50, ((LoginRequest.GetIMUInfoReq) TestApp.sessionSent().get(0)).uids.length);
        long[] second = ((LoginRequest.GetIMUInfoReq) TestApp.sessionSent().get(1)).uids;
        assertEquals(50, second.length);
        assertEquals(100, second[49]);
    }

    @Test
    public void channelInfosSharingATopSidKeepTheLastSubSid() {
        // Entries are keyed by top id. The two entries for top id 1 collapse into one key holding
        // only the later sub id 11, which leaves two keys in total.
        outside.reqChannelInfoList(List.of(new ChannelIdInfo(1, 10), new ChannelIdInfo(1, 11), new ChannelIdInfo(2, 20)));

        LoginRequest.ChannelInfoListReq req = (LoginRequest.ChannelInfoListReq) TestApp.sessionSent().get(0);
        assertEquals(2, req.topSid2SubSidsProps.size());
        assertArrayEquals(new long[]{11}, req.topSid2SubSidsProps.get(1L).subSids);
    }

    @Test
    public void userEditSendsGenderAsItsCode() {
        ImUserModifyInfo info = new ImUserModifyInfo();
        info.nick = "nick";
        info.gender = Gender.Male;
        // Only nick and gender are set. Nick goes under key 2, not the key 54 used by
        // UserProtocol's edit, and Male is sent as "1" under key 5.
        outside.reqModifyImUser(info);

        LoginRequest.ModifyUInfoReq req = (LoginRequest.ModifyUInfoReq) TestApp.sessionSent().get(0);
        assertArrayEquals("nick".getBytes(), req.props.get(2));
        assertArrayEquals("1".getBytes(), req.props.get(5));
        assertNull(req.props.get(54));
    }

    @Test
    public void repliesReachTheDefaultBus() throws Exception {
        LoginEvent.AddSListRes added = new LoginEvent.AddSListRes();
        added.sid = 5;
        added.nick = "n".getBytes();
        // Each reply type has its own id: 10017 adds, 10018 removes, 10022 lists channel info,
        // 10012 lists channels, 10016 reports a modify result and 10015 lists users.
        TestApp.pushToSession(10017, added);
        assertEquals(5, events.next(AddChannelSListInfo.class).getSid());
        LoginEvent.RemoveSListRes removed = new LoginEvent.RemoveSListRes();
        removed.sid = 6;
        TestApp.pushToSession(10018, removed);
        assertEquals(6, events.next(RemoveChannelSListInfo.class).getSid());

        LoginEvent.SubSidsProps props = new LoginEvent.SubSidsProps();
        props.channelProps = new SparseArray<>();
        LoginEvent.ChannelInfoListRes infos = new LoginEvent.ChannelInfoListRes();
        infos.topSid2SubSidsProps = new TreeMap<>();
        infos.topSid2SubSidsProps.put(3L, props);
        TestApp.pushToSession(10022, infos);
        // The channel props map is handed on under its top id as it arrived.
        assertEquals(props.channelProps, events.next(ChannelInfoListInfo.class).channelInfos.get(3L).channelProps);

        LoginEvent.ChannelRoleInfo role = new LoginEvent.ChannelRoleInfo();
        role.topSid = 8;
        role.subSid = 8;
        // In a channel-list entry, string prop 100 becomes the channel name and int prop 7 becomes
        // the role.
        role.strProps.put(100, "top".getBytes());
        role.intProps.put(7, 25);
        LoginEvent.ChannelListRes list = new LoginEvent.ChannelListRes();
        list.resCode = 0;
        list.reason = "ok";
        list.channel = List.of(role);
        TestApp.pushToSession(10012, list);
        MyChannelInfo channel = events.next(ChannelListInfo.class).channels.get(0);
        assertEquals("top", channel.getChannelName());
        assertEquals(8, channel.getSubSid());
        assertEquals(25, channel.getRole());

        LoginEvent.UInfoModRes mod = new LoginEvent.UInfoModRes();
        mod.resCode = 1;
        TestApp.pushToSession(10016, mod);
        ImUserModifyResult payload = events.next(ImUserModifyResult.class);
        assertEquals(1, payload.getResCode());
        // A modify reply without a limit end time yields an empty string rather than null.
        assertEquals("", payload.getLimitEndTime());

        LoginEvent.IMUInfoRes users = new LoginEvent.IMUInfoRes();
        users.baseUrl = "http://localhost/";
        users.users = new LoginEvent.UserProps[]{new LoginEvent.UserProps()};
        TestApp.pushToSession(10015, users);
        ImUserInfoListInfo userList = events.next(ImUserInfoListInfo.class);
        assertEquals("http://localhost/", userList.baseUrl);
        assertEquals(1, userList.users.size());
    }

    @Test
    public void anIdSharedWithTheUserHandlerReachesOnlyTheMethodThatTakesTheEvent() throws Exception {
        // UserProtocol is installed alongside the outside processor, so id 10016 has two
        // listeners.
        UserProtocol.instance().initialize();
        UserProtocol.instance().initEventHandler();
        try (TestApp.Events channelEvents = new TestApp.Events(ChannelEventHandler.instance())) {
            // Two different event classes share id 10016. The base UInfoModRes must reach only
            // this processor's default bus, and the outlet ETUInfoModRes only UserProtocol's
            // ChannelEventHandler.
            TestApp.pushToSession(10016, new LoginEvent.UInfoModRes());
            TestApp.pushToSession(10016, new com.bratevik.outlet.LoginEvent.ETUInfoModRes());
            TestApp.pushToSession(10018, new LoginEvent.RemoveSListRes());

            assertEquals("", events.next(ImUserModifyResult.class).getLimitEndTime());
            assertEquals("", channelEvents.next(UserModEvent.class).limitEndTime);
            // A later event on another id still arrives, so the shared-id pushes did not stop
            // delivery; its sid is 0 because it was never set.
            assertEquals(0, events.next(RemoveChannelSListInfo.class).getSid());
        } finally {
            // UserProtocol is released in finally so it cannot keep listening into later tests.
            UserProtocol.instance().release();
        }
        // A reply handed to a handler that does not take its class must not end up logged as an
        // error.
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
            assertNotEquals(line.tag + ": " + line.msg, Log.ERROR, line.type);
        }
    }
}
