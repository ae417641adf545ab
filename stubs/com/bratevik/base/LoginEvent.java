// Stand-in for the proto SDK's channel list and IM user events (base form), holding the fields and
// getters the library reads.
package com.bratevik.base;

import android.util.SparseArray;

import java.util.List;
import java.util.TreeMap;

public class LoginEvent {

    public static class AddSListRes {
        public long sid;
        public byte[] nick;
    }

    public static class RemoveSListRes {
        public long sid;
    }

    public static class SubSidsProps {
        public SparseArray<byte[]> channelProps;
        public TreeMap<Long, SparseArray<byte[]>> subChannelProps;
    }

    public static class ChannelInfoListRes {
        public TreeMap<Long, SubSidsProps> topSid2SubSidsProps;
    }

    public static class ChannelRoleInfo {
        public long topSid;
        public long subSid;
        public SparseArray<byte[]> strProps = new SparseArray<>();
        public SparseArray<Integer> intProps = new SparseArray<>();

        public long get_top_sid() {
            return topSid;
        }

        public long get_sub_sid() {
            return subSid;
        }

        /**
         * A missing prop reads as no bytes, a missing int prop as 0.
         */
        public byte[] getStrProp(int key) {
            return strProps.get(key, new byte[0]);
        }

        public int getIntProp(int key) {
            return intProps.get(key, 0);
        }
    }

    public static class ChannelListRes {
        public int resCode;
        public String reason;
        public List<ChannelRoleInfo> channel;
    }

    public static class UInfoModRes {
        public int resCode;
        public byte[] limit_end_time;
        public SparseArray<byte[]> bhbOpenLimitDesc;
    }

    public static class UserProps {
        public SparseArray<byte[]> props;
    }

    public static class IMUInfoRes {
        public int resCode;
        public String baseUrl;
        public UserProps[] users;

        public int getResCode() {
            return resCode;
        }
    }
}
