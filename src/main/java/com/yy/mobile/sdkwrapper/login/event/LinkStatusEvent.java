package com.yy.mobile.sdkwrapper.login.event;

import com.yy.mobile.bizmodel.login.LoginStateType;

/**
 * The login link changed its state.
 */
public class LinkStatusEvent {
    public final LoginStateType state;

    public LinkStatusEvent(LoginStateType state) {
        this.state = state;
    }
}
