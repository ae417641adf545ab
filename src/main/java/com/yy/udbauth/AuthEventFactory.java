package com.yy.udbauth;

/**
 * Turns the bytes of a sign-in result into its event.
 */
public class AuthEventFactory {

    private AuthEventFactory() {
    }

    public static AuthEvent.AuthBaseEvent toAuthEvent(byte[] data) {
        return AuthEvent.fromBytes(data);
    }
}
