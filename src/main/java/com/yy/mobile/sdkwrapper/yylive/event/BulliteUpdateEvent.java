package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * The bulletin was updated: its timestamp.
 */
public class BulliteUpdateEvent {
    public final String timestamp;

    public BulliteUpdateEvent(String timestamp) {
        this.timestamp = timestamp;
    }
}
