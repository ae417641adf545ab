/*
 * Holds one sub-channel's sid, fixed when the item is built.
 */
package com.yy.mobile.bizmodel.channel;

public class SubChannelItem {
    public final long subSid;

    public SubChannelItem(long subSid) {
        this.subSid = subSid;
    }
}
