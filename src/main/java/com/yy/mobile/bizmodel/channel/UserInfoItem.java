package com.yy.mobile.bizmodel.channel;

/**
 * A channel user. The protocol carries uids as unsigned 32-bit values in an int.
 */
public class UserInfoItem {
    public final long uid;
    public final String name;

    public UserInfoItem(int uid, String name) {
        this.uid = uid & 0xFFFFFFFFL;
        this.name = name;
    }
}
