/*
 * Carries a change to the channel's admins: ids in removes and UserInfoItem entries in updates,
 * plus the session ids and context, all fixed by the constructor.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import com.yy.mobile.bizmodel.channel.UserInfoItem;

import java.util.List;

/**
 * The channel's admins changed.
 */
public class ChannelAdminsPushed {
    public final long sessTopSid;
    public final long sessSubSid;
    public final String context;
    public final long topSid;
    public final long[] removes;
    public final List<UserInfoItem> updates;

    public ChannelAdminsPushed(long sessTopSid, long sessSubSid, String context, long topSid, long[] removes, List<UserInfoItem> updates) {
        this.sessTopSid = sessTopSid;
        this.sessSubSid = sessSubSid;
        this.context = context;
        this.topSid = topSid;
        // The array and list references are stored, not copied, so later changes by the caller
        // show through these final fields, and null is kept as null.
        this.removes = removes;
        this.updates = updates;
    }
}
