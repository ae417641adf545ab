package com.yy.mobile.sdkwrapper.yylive.model;

/**
 * Posted when a channel leaves the S-list: its sid and a second value. Both are fixed at
 * construction and never change.
 */
public class RemoveChannelSListInfo {
    private final long sid;
    private final long second;

    public RemoveChannelSListInfo(long sid, long second) {
        this.sid = sid;
        this.second = second;
    }

    public long getSid() {
        return sid;
    }

    public long getSecond() {
        return second;
    }
}
