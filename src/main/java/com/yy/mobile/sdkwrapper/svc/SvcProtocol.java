package com.yy.mobile.sdkwrapper.svc;

/**
 * The service processor: service data, subscribe results and channel state are posted on
 * ChannelEventHandler.
 */
public interface SvcProtocol {

    static SvcProtocol instance() {
        return SvcProtocolProcessor.INSTANCE;
    }

    void initialize();

    void release();

    void initEventHandler();
}
