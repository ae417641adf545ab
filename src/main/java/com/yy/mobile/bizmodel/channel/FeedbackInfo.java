package com.yy.mobile.bizmodel.channel;

import android.util.SparseArray;

/**
 * The server's feedback on a chat message, by key.
 */
public class FeedbackInfo {
    public final SparseArray<byte[]> feedback;

    public FeedbackInfo(SparseArray<byte[]> feedback) {
        this.feedback = feedback;
    }
}
