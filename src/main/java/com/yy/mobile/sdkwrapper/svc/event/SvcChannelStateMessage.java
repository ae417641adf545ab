/*
 * Carries the service channel's state as a raw int code.
 */
package com.yy.mobile.sdkwrapper.svc.event;

/**
 * The service channel's state.
 */
public class SvcChannelStateMessage {
    public final int state;

    public SvcChannelStateMessage(int state) {
        this.state = state;
    }
}
