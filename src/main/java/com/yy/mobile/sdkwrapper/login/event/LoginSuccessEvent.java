package com.yy.mobile.sdkwrapper.login.event;

/**
 * The login service accepted the login.
 */
public class LoginSuccessEvent {
}
