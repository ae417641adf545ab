// Stand-in for the proto SDK's outlet entry point: ProtoSdk.getInstance() under another form.
package com.bratevik.outlet;

import com.bratevik.base.EventSource;
import com.bratevik.base.ProtoSdk;

public interface IProtoMgr {

    static IProtoMgr instance() {
        return ProtoSdk.getInstance();
    }

    ISession getSess();

    ISvc getSvc();

    EventSource getReport();
}
