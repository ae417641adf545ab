/*
 * Adds inviteUid to the shared MicUpdate fields; callers can test for this subclass with
 * instanceof to tell the invite kind apart.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A mic queue change of the invite kind.
 */
public class MicInviteUpdate extends MicUpdate {
    public final long inviteUid;

    public MicInviteUpdate(long sessTopSid, long sessSubSid, String context, long channelId, long micUid, int micSeat, int micFlag, long inviteUid) {
        super(sessTopSid, sessSubSid, context, channelId, micUid, micSeat, micFlag);
        this.inviteUid = inviteUid;
    }
}
