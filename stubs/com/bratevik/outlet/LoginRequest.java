// Stand-in for the proto SDK's IM user requests (outlet form): each keeps what it was set with.
package com.bratevik.outlet;

import android.util.SparseArray;

import com.bratevik.base.ProtoReq;

import java.util.ArrayList;
import java.util.List;

public class LoginRequest {

    public static class GetIMUInfoReq extends ProtoReq {
        public String ctx;
        public List<byte[]> mProps = new ArrayList<>();
        public long[] mUids;

        public void setCtx(String ctx) {
            this.ctx = ctx;
        }
    }

    public static class ModIMUInfoReq extends ProtoReq {
        public final SparseArray<byte[]> props = new SparseArray<>();

        public void setProps(int key, byte[] value) {
            props.put(key, value);
        }
    }
}
