/*
 * Carries the failure's error code and description; both are final and set once.
 */
package com.yy.mobile.sdkwrapper.login.event;

/**
 * The login failed.
 */
public class LoginFailureEvent {
    public final int errCode;
    public final String description;

    public LoginFailureEvent(int errCode, String description) {
        this.errCode = errCode;
        this.description = description;
    }
}
