package com.yy.mobile.sdkwrapper.user.event;

/**
 * The answer to an IM user info query; a slot is null where the reply had no entry.
 */
public class UserInfoResult {
    public final int resCode;
    public final UserInfoItem[] items;

    public UserInfoResult(int resCode, UserInfoItem[] items) {
        this.resCode = resCode;
        this.items = items;
    }
}
