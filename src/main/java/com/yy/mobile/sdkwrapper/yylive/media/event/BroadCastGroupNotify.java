package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's BroadcastGroup notification.
 */
public class BroadCastGroupNotify {
    public final int groupType;
    public final long groupId;

    public BroadCastGroupNotify(int groupType, long groupId) {
        this.groupType = groupType;
        this.groupId = groupId;
    }
}
