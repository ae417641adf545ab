/*
 * Carries the edit's result code, the limit end time as raw bytes, and the returned user
 * properties by integer key.
 */
package com.yy.mobile.sdkwrapper.user.event;

import android.util.SparseArray;

/**
 * The answer to a user edit.
 */
public class UserModResult {
    public final int resCode;
    public final byte[] limitEndTime;
    public final SparseArray<byte[]> props;

    public UserModResult(int resCode, byte[] limitEndTime, SparseArray<byte[]> props) {
        this.resCode = resCode;
        this.limitEndTime = limitEndTime;
        this.props = props;
    }
}
