/*
 * Holds one user's disable state: disableType picks the kind as a raw int and disable gives its on
 * or off value, with the session ids and context, all set once.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A sub-channel's disable state for a user.
 */
public class SubChDisableInfoEvent {
    public final long sessTopSid;
    public final long sessSubSid;
    public final String context;
    public final long uid;
    public final int disableType;
    public final boolean disable;

    public SubChDisableInfoEvent(long sessTopSid, long sessSubSid, String context, long uid, int disableType, boolean disable) {
        this.sessTopSid = sessTopSid;
        this.sessSubSid = sessSubSid;
        this.context = context;
        this.uid = uid;
        this.disableType = disableType;
        this.disable = disable;
    }
}
