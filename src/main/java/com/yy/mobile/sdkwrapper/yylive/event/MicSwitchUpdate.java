/*
 * Extends MicUpdate with two raw ints, switchA and switchB, stored after the super call sets the
 * seven shared fields; no relation between the two is checked.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A mic queue change of the switch kind.
 */
public class MicSwitchUpdate extends MicUpdate {
    public final int switchA;
    public final int switchB;

    public MicSwitchUpdate(long sessTopSid, long sessSubSid, String context, long channelId, long micUid, int micSeat, int micFlag, int switchA, int switchB) {
        super(sessTopSid, sessSubSid, context, channelId, micUid, micSeat, micFlag);
        this.switchA = switchA;
        this.switchB = switchB;
    }
}
