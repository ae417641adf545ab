package com.yy.mobile.sdkwrapper.login.event;

/**
 * The login was aborted.
 */
public class LoginAbortEvent {
}
