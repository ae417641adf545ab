/*
 * Reports an SMS send request: whether the user exists, an error code with its description, and
 * any further verification steps asked for.
 */
package com.yy.mobile.sdkwrapper.login.event;

import com.yy.mobile.bizmodel.login.NextVerifyItem;

import java.util.List;

/**
 * The result of a request to send a verification SMS.
 */
public class SendSmsResultEvent {
    public final boolean isUserExist;
    public final int errCode;
    public final String description;
    /**
     * The constructor stores the list object it received, not a copy.
     */
    public final List<NextVerifyItem> nextVerifies;

    public SendSmsResultEvent(boolean isUserExist, int errCode, String description, List<NextVerifyItem> nextVerifies) {
        this.isUserExist = isUserExist;
        this.errCode = errCode;
        this.description = description;
        this.nextVerifies = nextVerifies;
    }
}
