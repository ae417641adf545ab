// Stand-in for the proto SDK's configuration: the parameters ProtoSdk.init takes.
package com.bratevik.base;

import java.util.HashMap;
import java.util.Map;

public class ProtoConfig {

    public static class InitParams {
        public byte[] agent;
        public byte[] tag;
        public byte[] logPath;
        public byte[] libPath;
        public Map<Integer, byte[]> extras = new HashMap<>();
    }
}
