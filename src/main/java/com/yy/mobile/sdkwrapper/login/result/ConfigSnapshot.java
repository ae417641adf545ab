/*
 * Immutable bundle of a debug flag plus a host, port and path. All are fixed at construction, with
 * no checks on range or nulls.
 */
package com.yy.mobile.sdkwrapper.login.result;

public class ConfigSnapshot {
        public final boolean debug;
        public final String host;
        public final int port;
        public final String path;

        public ConfigSnapshot(boolean debug, String host, int port, String path) {
            this.debug = debug;
            this.host = host;
            this.port = port;
            this.path = path;
        }
}
