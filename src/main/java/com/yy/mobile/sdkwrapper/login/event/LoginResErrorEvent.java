package com.yy.mobile.sdkwrapper.login.event;

import com.yy.mobile.bizmodel.login.LoginResType;

/**
 * The login service answered with an error code.
 */
public class LoginResErrorEvent {
    public final LoginResType resType;
    public final int resCode;

    public LoginResErrorEvent(LoginResType resType, int resCode) {
        this.resType = resType;
        this.resCode = resCode;
    }
}
