/*
 * Immutable pair of an integer state and an active flag, fixed at construction.
 */
package com.yy.mobile.sdkwrapper.login.result;

public class StateFlag {
        public final int state;
        public final boolean active;

        public StateFlag(int state, boolean active) {
            this.state = state;
            this.active = active;
        }
}
