package com.yy.mobile.bizmodel.login;

/**
 * What a login result code means.
 */
public enum LoginResType {
    NetBroken,
    Timeout,
    ResAuth,
    LoginSuccess,
    Apkickoff
}
