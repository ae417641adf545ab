// Stand-in for the proto SDK's service requests (outlet form): each keeps what it was built and
// set with; the service takes them where a base.ProtoReq is taken.
package com.bratevik.outlet;

import android.util.SparseArray;

import com.bratevik.base.ProtoReq;

public class SvcRequest {

    public static class SvcBulletinServiceReq extends ProtoReq {
        public final int appId;
        public final int subAppId;

        public SvcBulletinServiceReq(int appId, int subAppId) {
            this.appId = appId;
            this.subAppId = subAppId;
        }
    }

    public static class SvcSubscribeReq extends ProtoReq {
        public final int[] types;

        public SvcSubscribeReq(int[] types) {
            this.types = types;
        }
    }

    public static class SvcCancelSubscribeReq extends ProtoReq {
        public final int[] types;

        public SvcCancelSubscribeReq(int[] types) {
            this.types = types;
        }
    }

    public static class SvcDataReq extends ProtoReq {
        public int zoneId;
        public long topSid;
        public long subSid;
        public byte[] data;
        public long uid;

        public SvcDataReq(int zoneId, long topSid, long subSid, byte[] data) {
            this.zoneId = zoneId;
            this.topSid = topSid;
            this.subSid = subSid;
            this.data = data;
        }

        public SvcDataReq(int zoneId, long uid, byte[] data) {
            this.zoneId = zoneId;
            this.uid = uid;
            this.data = data;
        }
    }

    public static class SvcTextChatReq extends ProtoReq {
        public final int appId;
        public final long uid;
        public final long topSid;
        public final long subSid;
        public final String text;
        public final SparseArray<byte[]> extProps = new SparseArray<>();
        public final SparseArray<byte[]> extInfo = new SparseArray<>();

        public SvcTextChatReq(int appId, long uid, long topSid, long subSid, String text) {
            this.appId = appId;
            this.uid = uid;
            this.topSid = topSid;
            this.subSid = subSid;
            this.text = text;
        }

        public void setExtProps(int key, byte[] value) {
            extProps.put(key, value);
        }

        public void setExtInfo(int key, byte[] value) {
            extInfo.put(key, value);
        }
    }
}
