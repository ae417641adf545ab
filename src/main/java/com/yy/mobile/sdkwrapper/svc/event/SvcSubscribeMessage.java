/*
 * Lists the service types whose subscription succeeded and those that failed, as two separate
 * arrays.
 */
package com.yy.mobile.sdkwrapper.svc.event;

/**
 * The result of a service subscription.
 */
public class SvcSubscribeMessage {
    public final int[] successTypes;
    public final int[] failTypes;

    public SvcSubscribeMessage(int[] successTypes, int[] failTypes) {
        this.successTypes = successTypes;
        this.failTypes = failTypes;
    }
}
