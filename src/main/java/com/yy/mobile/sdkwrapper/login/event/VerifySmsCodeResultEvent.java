/*
 * Reports whether the SMS code was accepted, with an error code and description; the three fields
 * are final.
 */
package com.yy.mobile.sdkwrapper.login.event;

/**
 * The result of an SMS code verification.
 */
public class VerifySmsCodeResultEvent {
    public final boolean success;
    public final int errCode;
    public final String description;

    public VerifySmsCodeResultEvent(boolean success, int errCode, String description) {
        this.success = success;
        this.errCode = errCode;
        this.description = description;
    }
}
