/*
 * Adds grantUid to the seven MicUpdate fields, which the super call sets before grantUid is
 * assigned.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A mic queue change of the grant kind.
 */
public class MicGrantUpdate extends MicUpdate {
    public final long grantUid;

    public MicGrantUpdate(long sessTopSid, long sessSubSid, String context, long channelId, long micUid, int micSeat, int micFlag, long grantUid) {
        super(sessTopSid, sessSubSid, context, channelId, micUid, micSeat, micFlag);
        this.grantUid = grantUid;
    }
}
