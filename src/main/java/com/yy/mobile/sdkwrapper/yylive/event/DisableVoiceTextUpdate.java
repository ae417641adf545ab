/*
 * Records that a user's voice or text was turned on or off in sub-channel subSid of topSid, with
 * the admin id: type picks the kind as a raw int, disable holds the new state, and reason keeps
 * the given text.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A user's voice or text was disabled or enabled.
 */
public class DisableVoiceTextUpdate {
    public final long sessTopSid;
    public final long sessSubSid;
    public final String context;
    public final long admin;
    public final long uid;
    public final long topSid;
    public final long subSid;
    public final int type;
    public final boolean disable;
    public final String reason;

    /**
     * All ten arguments are copied unchecked into final fields, so a null reason stays null.
     */
    public DisableVoiceTextUpdate(long sessTopSid, long sessSubSid, String context, long admin, long uid, long topSid, long subSid, int type, boolean disable, String reason) {
        this.sessTopSid = sessTopSid;
        this.sessSubSid = sessSubSid;
        this.context = context;
        this.admin = admin;
        this.uid = uid;
        this.topSid = topSid;
        this.subSid = subSid;
        this.type = type;
        this.disable = disable;
        this.reason = reason;
    }
}
