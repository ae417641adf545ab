package com.yy.mobile.sdkwrapper.login.event;

/**
 * A login error to show to the user.
 */
public class LoginErrorEvent {
    public final int errCode;
    public final String description;

    public LoginErrorEvent(int errCode, String description) {
        this.errCode = errCode;
        this.description = description;
    }
}
