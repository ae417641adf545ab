/*
 * Holds one user's uid and permission value, both final and set at construction.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A user's permissions.
 */
public class UserPermEvent {
    public final long uid;
    public final int perm;

    public UserPermEvent(long uid, int perm) {
        this.uid = uid;
        this.perm = perm;
    }
}
