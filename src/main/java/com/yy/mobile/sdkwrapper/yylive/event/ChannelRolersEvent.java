/*
 * Holds the roles of one user, uid, in channel topSid as a list of RolerItem, together with the
 * session ids and context.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import com.yy.mobile.bizmodel.channel.RolerItem;

import java.util.List;

/**
 * A user's roles in the channel.
 */
public class ChannelRolersEvent {
    public final long sessTopSid;
    public final long sessSubSid;
    public final String context;
    public final long uid;
    public final long topSid;
    public final List<RolerItem> rolers;

    public ChannelRolersEvent(long sessTopSid, long sessSubSid, String context, long uid, long topSid, List<RolerItem> rolers) {
        this.sessTopSid = sessTopSid;
        this.sessSubSid = sessSubSid;
        this.context = context;
        this.uid = uid;
        this.topSid = topSid;
        // The list is stored by reference, not copied, so changes the caller makes to it later
        // remain visible through this field.
        this.rolers = rolers;
    }
}
