package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A channel join timed out.
 */
public class JoinTimeoutEvent {
}
