package com.zalsaza.api.videorecord;

/**
 * A recording's start, progress and stop.
 */
public interface RecordListener {
    void onStart(boolean success);

    void onProgress(float progress);

    void onStop(boolean success);
}
