// Stand-in for the proto SDK's service events (outlet form), holding the fields the library reads.
package com.bratevik.outlet;

public class SvcEvent {

    public static class ETSvcData {
        public int mSvcType;
        public byte[] mData;
    }

    public static class ETSvcSubscribeRes {
        public int[] mSuccessTypes;
        public int[] mFailSvcTypes;
    }

    public static class ETSvcChannelState {
        public int state;
    }
}
