/*
 * Carries the kickoff's error code and detail text, both fixed at construction.
 */
package com.yy.mobile.sdkwrapper.login.event;

/**
 * The user was kicked off.
 */
public class KickoffEvent {
    public final int errCode;
    public final String detail;

    public KickoffEvent(int errCode, String detail) {
        this.errCode = errCode;
        this.detail = detail;
    }
}
