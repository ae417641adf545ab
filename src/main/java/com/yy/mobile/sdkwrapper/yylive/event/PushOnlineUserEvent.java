/*
 * Carries a pushed list of online users plus a separate total count, with the session ids and
 * context.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import com.yy.mobile.bizmodel.channel.UserInfoItem;

import java.util.List;

/**
 * The channel's online users, pushed.
 */
public class PushOnlineUserEvent {
    public final long sessTopSid;
    public final long sessSubSid;
    public final String context;
    public final int total;
    public final List<UserInfoItem> users;

    public PushOnlineUserEvent(long sessTopSid, long sessSubSid, String context, int total, List<UserInfoItem> users) {
        this.sessTopSid = sessTopSid;
        this.sessSubSid = sessSubSid;
        this.context = context;
        this.total = total;
        // total is stored apart from users, so it need not equal users.size(); for example, total
        // 500 with a list of 20 entries is kept as given.
        this.users = users;
    }
}
