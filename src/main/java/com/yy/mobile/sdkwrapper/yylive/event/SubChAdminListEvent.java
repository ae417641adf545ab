/*
 * Holds the admin ids for channel topSid as a List of boxed Long values, with the session ids and
 * context.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

/**
 * The sub-channel admins of a channel.
 */
public class SubChAdminListEvent {
    public final long sessTopSid;
    public final long sessSubSid;
    public final String context;
    public final long topSid;
    public final List<Long> admins;

    public SubChAdminListEvent(long sessTopSid, long sessSubSid, String context, long topSid, List<Long> admins) {
        this.sessTopSid = sessTopSid;
        this.sessSubSid = sessSubSid;
        this.context = context;
        this.topSid = topSid;
        // The list is kept by reference and may hold null elements, which would throw a
        // NullPointerException if unboxed to long.
        this.admins = admins;
    }
}
