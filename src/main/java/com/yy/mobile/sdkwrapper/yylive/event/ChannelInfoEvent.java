/*
 * Wraps a list of SubChannelItem with the session ids and context, all in public final fields.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import com.yy.mobile.bizmodel.channel.SubChannelItem;

import java.util.List;

/**
 * Channel info.
 */
public class ChannelInfoEvent {
    public final long sessTopSid;
    public final long sessSubSid;
    public final String context;
    public final List<SubChannelItem> channels;

    public ChannelInfoEvent(long sessTopSid, long sessSubSid, String context, List<SubChannelItem> channels) {
        this.sessTopSid = sessTopSid;
        this.sessSubSid = sessSubSid;
        this.context = context;
        // The list reference is kept as passed, so the final field fixes the reference but not the
        // list's contents, and null stays null.
        this.channels = channels;
    }
}
