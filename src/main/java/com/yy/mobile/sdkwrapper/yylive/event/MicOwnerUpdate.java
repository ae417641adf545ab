/*
 * Adds ownerUid to the MicUpdate fields; it is a field separate from the inherited micUid, and
 * both are stored as given.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A mic queue change of the owner kind.
 */
public class MicOwnerUpdate extends MicUpdate {
    public final long ownerUid;

    public MicOwnerUpdate(long sessTopSid, long sessSubSid, String context, long channelId, long micUid, int micSeat, int micFlag, long ownerUid) {
        super(sessTopSid, sessSubSid, context, channelId, micUid, micSeat, micFlag);
        this.ownerUid = ownerUid;
    }
}
