/*
 * Walks through the library as an app would use it, with each step printing what arrived or was
 * sent. It starts the library through TestApp and receives service data pushed through the proto
 * SDK's service. It then sends a join-group request and joins a channel whose answer arrives on a
 * bus. The proto SDK's services record what they are sent and let the example push events as a
 * server would. Events that pass through a Handler arrive only after the main looper is idled.
 */
package com.yy.mobile.sdkwrapper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratevik.base.ProtoSdk;
import com.bratevik.base.SvcEvent;
import com.bratevik.base.SvcRequest;
import com.bratevik.event.ChannelEvents;
import com.yy.mobile.ChannelEventHandler;
import com.yy.mobile.sdkwrapper.servicespi.DataReceiveListener;
import com.yy.mobile.sdkwrapper.servicespi.ServiceProtocol;
import com.yy.mobile.sdkwrapper.yylive.ChannelProtocol;
import com.yy.mobile.sdkwrapper.yylive.event.SessJoinResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example (not a test): the app's part, run under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadmeExample {

    @Test
    public void run() throws Exception {
        // Start the library, then the service processor, and listen for service data.
        TestApp.start();
        ServiceProtocol service = ServiceProtocol.instance();
        // The processor is set up and its event handler attached before any data is pushed, so the
        // push below has a path to the listener.
        service.initialize();
        service.initEventHandler();
        service.addOnDataReceiveListener(new DataReceiveListener() {
            @Override
            public void onData(int svcType, byte[] svcData) {
                System.out.println("service data arrived: type " + svcType + ", \"" + new String(svcData) + "\"");
            }

            @Override
            public void onChannelState(int state) {
                System.out.println("channel state arrived: " + state);
            }
        });

        // A server pushes one service event through the proto SDK.
        SvcEvent.ETSvcData data = new SvcEvent.ETSvcData();
        data.svcType = 31;
        data.data = "hello from the server".getBytes();
        ProtoSdk.getInstance().getService().push(1, data);
        // The service data reaches the listener through the main looper, so idling it prints the
        // line before the example goes on.
        shadowOf(Looper.getMainLooper()).idle();

        // Join a group and show what went to the proto SDK.
        service.joinGroup(1001L, 2002L);
        // Index 0 is the join request as long as nothing else was sent to the service before it.
        SvcRequest.SvcJoinGroupReq sent = (SvcRequest.SvcJoinGroupReq) ProtoSdk.getInstance().getService().sent.get(0);
        System.out.println("sent: join group, groupType " + sent.groups[0].groupType + ", groupId " + sent.groups[0].groupId);

        // Start the channel processor with a bus, join a channel, and let the server answer.
        ChannelProtocol channel = ChannelProtocol.instance();
        channel.initialize();
        channel.initEventHandler(ChannelEventHandler.instance());
        try (TestApp.Events events = new TestApp.Events(ChannelEventHandler.instance())) {
            channel.join(3003L, 4004L, null);
            ChannelEvents.JoinEvent joined = new ChannelEvents.JoinEvent();
            // The answer is built from the session ids the channel reports after join, together
            // with the requested 3003 and 4004.
            joined.sessTopSid = channel.getSid();
            joined.sessSubSid = channel.getSubSid();
            joined.context = "app_join";
            joined.topSid = 3003L;
            joined.subSid = 4004L;
            joined.isSuc = true;
            ProtoSdk.getInstance().getSession().push(20001, joined);
            // next waits up to five seconds for a SessJoinResponse, skipping other events, and
            // returns null if none comes.
            SessJoinResponse response = events.next(SessJoinResponse.class);
            System.out.println("arrived: join response, success " + response.isSuc + ", topSid " + response.topSid
                    + ", subSid " + response.subSid + ", context " + response.context);
        }
        // The try block has already unregistered the bus subscriber; releasing the channel and
        // stopping the library come last.
        channel.release();
        TestApp.stop();
    }
}
