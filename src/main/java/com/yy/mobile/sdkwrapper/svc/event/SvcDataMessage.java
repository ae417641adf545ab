package com.yy.mobile.sdkwrapper.svc.event;

/**
 * Service data of one service type.
 */
public class SvcDataMessage {
    public final int svcType;
    public final byte[] data;

    public SvcDataMessage(int svcType, byte[] data) {
        this.svcType = svcType;
        this.data = data;
    }
}
