/*
 * Callbacks a publisher reports through: messages, errors with a count, connection, and
 * per-channel status changes.
 */
package com.yy.mobile.hardwareencoder.core;

public interface PublishListener {
    void onMessage(String message);

    void onError(int err, int restCnt);

    void onConnected();

    void onStatusChanged(int channelMask, int status);
}
