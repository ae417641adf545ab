/*
 * Single-method callback that reports a boolean status together with a message string.
 */
package com.sensetime.stmobileapi;

public interface AuthCallback {
    void onAuthResult(boolean status, String msg);
}
