package com.yy.mobile.sdkwrapper.login;

/**
 * Holds the request ids of the pending app-check and third-party login requests, so the handler
 * answers only replies to them.
 */
public enum ProtocolProcessor {
    INSTANCE;

    public volatile String checkAppReqSeq;
    public volatile String loginReqSeq;
}
