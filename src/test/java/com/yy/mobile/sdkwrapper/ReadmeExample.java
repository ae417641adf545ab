package com.yy.mobile.sdkwrapper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratevik.base.ProtoSdk;
import com.bratevik.base.SvcEvent;
import com.bratevik.base.SvcRequest;
import com.yy.mobile.sdkwrapper.servicespi.DataReceiveListener;
import com.yy.mobile.sdkwrapper.servicespi.ServiceProtocol;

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
        shadowOf(Looper.getMainLooper()).idle();

        // Join a group and show what went to the proto SDK.
        service.joinGroup(1001L, 2002L);
        SvcRequest.SvcJoinGroupReq sent = (SvcRequest.SvcJoinGroupReq) ProtoSdk.getInstance().getService().sent.get(0);
        System.out.println("sent: join group, groupType " + sent.groups[0].groupType + ", groupId " + sent.groups[0].groupId);
        TestApp.stop();
    }
}
