/*
 * Pairs the failure's error code and description with the further verification steps the user may
 * take next.
 */
package com.yy.mobile.sdkwrapper.login.event;

import com.yy.mobile.bizmodel.login.NextVerifyItem;

import java.util.List;

/**
 * The login failed and needs a further verification step.
 */
public class LoginVerifyFailedEvent {
    public final int errCode;
    public final String description;
    /**
     * The constructor stores the list it is given, not a copy.
     */
    public final List<NextVerifyItem> nextVerifies;

    public LoginVerifyFailedEvent(int errCode, String description, List<NextVerifyItem> nextVerifies) {
        this.errCode = errCode;
        this.description = description;
        this.nextVerifies = nextVerifies;
    }
}
