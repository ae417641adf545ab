/*
 * Extends MicUpdate with two raw int values, authA and authB; the seven shared fields go through
 * the MicUpdate constructor before these two are set.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A mic queue change of the auth kind.
 */
public class MicAuthUpdate extends MicUpdate {
    public final int authA;
    public final int authB;

    public MicAuthUpdate(long sessTopSid, long sessSubSid, String context, long channelId, long micUid, int micSeat, int micFlag, int authA, int authB) {
        super(sessTopSid, sessSubSid, context, channelId, micUid, micSeat, micFlag);
        this.authA = authA;
        this.authB = authB;
    }
}
