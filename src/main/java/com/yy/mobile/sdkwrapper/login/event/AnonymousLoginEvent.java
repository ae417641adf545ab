/*
 * Carries only whether the anonymous login succeeded, with no user data.
 */
package com.yy.mobile.sdkwrapper.login.event;

/**
 * An anonymous login finished.
 */
public class AnonymousLoginEvent {
    public final boolean success;

    public AnonymousLoginEvent(boolean success) {
        this.success = success;
    }
}
