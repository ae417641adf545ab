/*
 * Immutable status report with a success flag, an integer status and a message, all assigned once
 * in the constructor.
 */
package com.yy.mobile.sdkwrapper.login.result;

public class StatusInfo {
        public final boolean success;
        public final int status;
        public final String message;

        public StatusInfo(boolean success, int status, String message) {
            this.success = success;
            this.status = status;
            this.message = message;
        }
    }
