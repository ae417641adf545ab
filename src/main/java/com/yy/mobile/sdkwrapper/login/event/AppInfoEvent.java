package com.yy.mobile.sdkwrapper.login.event;

/**
 * The result of the app check request.
 */
public class AppInfoEvent {
    public final int uiAction;
    public final boolean hasAuth;

    public AppInfoEvent(int uiAction, boolean hasAuth) {
        this.uiAction = uiAction;
        this.hasAuth = hasAuth;
    }
}
