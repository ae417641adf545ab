/*
 * Wraps a list of SubChannelItem with the session ids and context in public final fields.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import com.yy.mobile.bizmodel.channel.SubChannelItem;

import java.util.List;

/**
 * The sub-channels of a channel.
 */
public class SubChannelInfoEvent {
    public final long sessTopSid;
    public final long sessSubSid;
    public final String context;
    public final List<SubChannelItem> subChannels;

    public SubChannelInfoEvent(long sessTopSid, long sessSubSid, String context, List<SubChannelItem> subChannels) {
        this.sessTopSid = sessTopSid;
        this.sessSubSid = sessSubSid;
        this.context = context;
        // The list reference is stored as passed, not copied, so an empty or null list is kept
        // exactly so.
        this.subChannels = subChannels;
    }
}
