package com.yy.mobile;

/**
 * The bus that channel, user and service events are posted on.
 */
public class ChannelEventHandler extends EventBus {

    private static final ChannelEventHandler INSTANCE = new ChannelEventHandler();

    public static ChannelEventHandler instance() {
        return INSTANCE;
    }
}
