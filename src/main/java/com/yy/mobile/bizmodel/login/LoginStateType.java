package com.yy.mobile.bizmodel.login;

/**
 * The state of the login link.
 */
public enum LoginStateType {
    Disconnect,
    Connecting,
    Connected
}
