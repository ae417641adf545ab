/*
 * Holds one page of UserInfoItem entries: page and pageCount as given, plus the users list stored
 * by reference.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import com.yy.mobile.bizmodel.channel.UserInfoItem;

import java.util.List;

/**
 * One page of channel users' info.
 */
public class UInfoPageEvent {
    public final long sessTopSid;
    public final long sessSubSid;
    public final String context;
    public final int page;
    public final int pageCount;
    public final List<UserInfoItem> users;

    /**
     * No check keeps page below pageCount or inside any range, so page 7 with pageCount 3 is
     * stored unchanged.
     */
    public UInfoPageEvent(long sessTopSid, long sessSubSid, String context, int page, int pageCount, List<UserInfoItem> users) {
        this.sessTopSid = sessTopSid;
        this.sessSubSid = sessSubSid;
        this.context = context;
        this.page = page;
        this.pageCount = pageCount;
        this.users = users;
    }
}
