// Stand-in for the proto SDK's login events (com.bratevik.event), holding the fields that the
// library reads.
package com.bratevik.event;

import java.util.HashMap;
import java.util.Map;

public class LoginEvent {

    public static class LoginResNGEvent {
        public int srvResCode;
        public byte[] authData;
    }

    /**
     * A user's properties by key: numbers and byte strings. A missing key reads as 0 or no bytes.
     */
    public static class UserProps {
        public final Map<Integer, Integer> ints = new HashMap<>();
        public final Map<Integer, byte[]> bytes = new HashMap<>();

        public int getInt(int key) {
            Integer value = ints.get(key);
            return value == null ? 0 : value;
        }

        public byte[] getBytes(int key) {
            byte[] value = bytes.get(key);
            return value == null ? new byte[0] : value;
        }
    }

    public static class MyInfoEvent {
        public UserProps info;
    }

    public static class KickoffEvent {
        public int errCode;
        public byte[] description;
    }

    public static class TransmitDataEvent {
        public byte[] data;
    }
}
