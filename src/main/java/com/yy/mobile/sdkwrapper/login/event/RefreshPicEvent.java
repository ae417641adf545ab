/*
 * Bundles the refresh outcome flag with the picture, an error code and a description; the one
 * constructor sets all four together.
 */
package com.yy.mobile.sdkwrapper.login.event;

/**
 * The result of a verification picture refresh.
 */
public class RefreshPicEvent {
    public final boolean success;
    public final String pic;
    public final int errCode;
    public final String description;

    public RefreshPicEvent(boolean success, String pic, int errCode, String description) {
        this.success = success;
        this.pic = pic;
        this.errCode = errCode;
        this.description = description;
    }
}
