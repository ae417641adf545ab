// Stand-in for the proto SDK's bulletin service events: their data bytes.
package com.bratevik.event;

public class BulliteEvents {

    public static class ServiceRes {
        public byte[] data;
    }

    public static class UpdateRes {
        public byte[] data;
    }
}
