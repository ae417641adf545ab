/*
 * Reports the signed-in account's uid and yyid, whether the user is new, and a masked mobile
 * number; every field is final.
 */
package com.yy.mobile.sdkwrapper.login.event;

/**
 * The sign-in completed.
 */
public class LoginCompleteEvent {
    public final long uid;
    public final long yyid;
    public final boolean isNewUser;
    public final String mobileMask;

    public LoginCompleteEvent(long uid, long yyid, boolean isNewUser, String mobileMask) {
        this.uid = uid;
        this.yyid = yyid;
        this.isNewUser = isNewUser;
        this.mobileMask = mobileMask;
    }
}
