/*
 * Wraps a list of UserInfoItem with the session ids and context; the list is stored by reference,
 * so its contents may still change after construction.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import com.yy.mobile.bizmodel.channel.UserInfoItem;

import java.util.List;

/**
 * Channel users' info.
 */
public class UInfoEvent {
    public final long sessTopSid;
    public final long sessSubSid;
    public final String context;
    public final List<UserInfoItem> users;

    public UInfoEvent(long sessTopSid, long sessSubSid, String context, List<UserInfoItem> users) {
        this.sessTopSid = sessTopSid;
        this.sessSubSid = sessSubSid;
        this.context = context;
        this.users = users;
    }
}
