// Stand-in for the proto SDK's channel timeout events: the context of the request that timed out.
package com.bratevik.event;

public class ChannelTimeoutEvents {

    public static class TimeoutEvent {
        public String timeoutContext;
    }
}
