package com.yy.mobile.sdkwrapper.login.event;

import com.yy.mobile.bizmodel.login.NextVerifyItem;

import java.util.List;

/**
 * The login needs a further verification step.
 */
public class VerifyRequiredEvent {
    public final List<NextVerifyItem> nextVerifies;

    public VerifyRequiredEvent(List<NextVerifyItem> nextVerifies) {
        this.nextVerifies = nextVerifies;
    }
}
