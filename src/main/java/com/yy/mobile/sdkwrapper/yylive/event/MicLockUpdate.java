/*
 * Adds lockIndex and lockState to the shared MicUpdate fields; neither is range-checked, so a
 * negative lockIndex is stored like any other value.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A mic queue change of the lock kind.
 */
public class MicLockUpdate extends MicUpdate {
    public final int lockIndex;
    public final int lockState;

    public MicLockUpdate(long sessTopSid, long sessSubSid, String context, long channelId, long micUid, int micSeat, int micFlag, int lockIndex, int lockState) {
        super(sessTopSid, sessSubSid, context, channelId, micUid, micSeat, micFlag);
        this.lockIndex = lockIndex;
        this.lockState = lockState;
    }
}
