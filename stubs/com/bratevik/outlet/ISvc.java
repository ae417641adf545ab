// Stand-in for the proto SDK's outlet service interface; ServiceModule implements it.
package com.bratevik.outlet;

import com.bratevik.base.ProtoReq;

public interface ISvc {
    int sendRequest(ProtoReq request);
}
