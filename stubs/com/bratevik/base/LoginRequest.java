// Stand-in for the proto SDK's channel list and IM user requests (base form): each keeps what it
// was built and set with.
package com.bratevik.base;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class LoginRequest {

    public static class SubSids {
        public final long[] subSids;

        public SubSids(long[] subSids) {
            this.subSids = subSids;
        }
    }

    public static class ChannelInfoListReq extends ProtoReq {
        public boolean needProps;
        public TreeMap<Long, SubSids> topSid2SubSidsProps;
    }

    public static class ChannelListByIdReq extends ProtoReq {
        public final long type;

        public ChannelListByIdReq(long type) {
            this.type = type;
        }
    }

    public static class MyChannelListReq extends ProtoReq {
        public int type;
    }

    public static class CollectChannelReq extends ProtoReq {
        public final long topSid;
        public final boolean collect;

        public CollectChannelReq(long topSid, boolean collect) {
            this.topSid = topSid;
            this.collect = collect;
        }
    }

    public static class ModifyUInfoReq extends ProtoReq {
        public final SparseArray<byte[]> props = new SparseArray<>();

        public void setProp(int key, byte[] value) {
            props.put(key, value);
        }
    }

    public static class GetIMUInfoReq extends ProtoReq {
        public String context;
        public List<byte[]> columns = new ArrayList<>();
        public long[] uids;

        public void setContext(String context) {
            this.context = context;
        }
    }
}
