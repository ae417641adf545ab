package com.yy.mobile.sdkwrapper.login.event;

/**
 * The result of a third-party login: app type 1 carries uid and credit, every other app type
 * carries openid and access code.
 */
public class AuthCodeEvent {
    public final int uiAction;
    public final int appType;
    public final String uid;
    public final String credit;
    public final String openid;
    public final String accessCode;

    public AuthCodeEvent(int uiAction, String uid, String credit) {
        this(uiAction, 1, uid, credit, null, null);
    }

    public AuthCodeEvent(int uiAction, int appType, String openid, String accessCode) {
        this(uiAction, appType, null, null, openid, accessCode);
    }

    private AuthCodeEvent(int uiAction, int appType, String uid, String credit, String openid, String accessCode) {
        this.uiAction = uiAction;
        this.appType = appType;
        this.uid = uid;
        this.credit = credit;
        this.openid = openid;
        this.accessCode = accessCode;
    }
}
