// Stand-in for the proto SDK's IM user events (outlet form), holding the fields the library reads.
package com.bratevik.outlet;

import android.util.SparseArray;

import java.util.Map;

public class LoginEvent {

    public static class ETUInfoModRes {
        public int resCode;
        public byte[] limit_end_time;
        public SparseArray<byte[]> props;
    }

    public static class IMUInfo {
        public Map<String, String> val;
    }

    public static class ETIMUInfoKeyVal {
        public int resCode;
        public String ctx;
        public IMUInfo[] uinfos;

        public String getCtx() {
            return ctx;
        }
    }
}
