/*
 * Adds requestUid to the seven shared MicUpdate fields, which the super call sets before
 * requestUid is assigned.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A mic queue change of the request kind.
 */
public class MicRequestUpdate extends MicUpdate {
    public final long requestUid;

    public MicRequestUpdate(long sessTopSid, long sessSubSid, String context, long channelId, long micUid, int micSeat, int micFlag, long requestUid) {
        super(sessTopSid, sessSubSid, context, channelId, micUid, micSeat, micFlag);
        this.requestUid = requestUid;
    }
}
