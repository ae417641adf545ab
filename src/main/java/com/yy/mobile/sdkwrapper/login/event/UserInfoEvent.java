/*
 * An immutable snapshot of the signed-in user's profile fields, all passed in through one
 * constructor.
 */
package com.yy.mobile.sdkwrapper.login.event;

/**
 * The signed-in user's info; the no-argument form is the empty reply.
 */
public class UserInfoEvent {
    public final long uid;
    public final String logo;
    public final String username;
    public final String phone;
    public final String passport;
    public final String lastLoginIp;
    /**
     * Kept as text, as received; nothing here parses it into a time.
     */
    public final String lastLoginTime;
    public final String email;
    public final String qq;

    /**
     * Sets uid to 0 and all eight string fields to null.
     */
    public UserInfoEvent() {
        this(0, null, null, null, null, null, null, null, null);
    }

    public UserInfoEvent(long uid, String logo, String username, String phone, String passport,
                         String lastLoginIp, String lastLoginTime, String email, String qq) {
        this.uid = uid;
        this.logo = logo;
        this.username = username;
        this.phone = phone;
        this.passport = passport;
        this.lastLoginIp = lastLoginIp;
        this.lastLoginTime = lastLoginTime;
        this.email = email;
        this.qq = qq;
    }
}
