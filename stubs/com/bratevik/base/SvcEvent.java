// Stand-in for the proto SDK's service events (base form), holding the fields the library reads.
package com.bratevik.base;

public class SvcEvent {

    public static class ETSvcData {
        public int svcType;
        public byte[] data;
    }

    public static class ETSvcSubscribeRes {
        public int[] mSuccessTypes;
        public int[] mFailSvcTypes;
    }

    public static class ETSvcChannelState {
        public int state;
    }
}
