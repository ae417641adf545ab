package com.yy.mobile.bizmodel.channel;

/**
 * A user's role in a channel.
 */
public class RolerItem {
    public final long uid;
    public final int role;

    public RolerItem(long uid, int role) {
        this.uid = uid;
        this.role = role;
    }
}
