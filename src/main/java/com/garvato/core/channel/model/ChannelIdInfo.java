/*
 * An immutable value: both sids are set once in the constructor and only read afterwards.
 */
package com.garvato.core.channel.model;

/**
 * A channel's top and sub sid.
 */
public class ChannelIdInfo {
    private final long topSid;
    private final long subSid;

    public ChannelIdInfo(long topSid, long subSid) {
        this.topSid = topSid;
        this.subSid = subSid;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getSubSid() {
        return subSid;
    }
}
