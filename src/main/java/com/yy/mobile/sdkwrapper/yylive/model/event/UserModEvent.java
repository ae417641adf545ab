/*
 * Holds the reply to a user edit in final fields that the constructor sets once: the result code,
 * the limit end time and the props.
 */
package com.yy.mobile.sdkwrapper.yylive.model.event;

import android.util.SparseArray;

/**
 * The answer to a user edit.
 */
public class UserModEvent {
    public final int resCode;
    public final String limitEndTime;
    public final SparseArray<byte[]> props;

    public UserModEvent(int resCode, String limitEndTime, SparseArray<byte[]> props) {
        this.resCode = resCode;
        this.limitEndTime = limitEndTime;
        // The SparseArray is kept as passed, not copied.
        this.props = props;
    }
}
