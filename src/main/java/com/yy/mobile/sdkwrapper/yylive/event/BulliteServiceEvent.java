package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * The bulletin service's answer: its timestamp.
 */
public class BulliteServiceEvent {
    public final String timestamp;

    public BulliteServiceEvent(String timestamp) {
        this.timestamp = timestamp;
    }
}
