package com.yy.mobile.sdkwrapper.yylive.model;

import android.util.SparseArray;

/**
 * Holds the answer to an IM user edit: its result code, the limit end time and the open-limit
 * descriptions by user prop. The array is kept by reference, so the caller's later edits show up
 * here.
 */
public class ImUserModifyResult {
    public static final int PROP_NICK = 2;
    public static final int PROP_AREA = 3;
    public static final int PROP_GENDER = 5;
    public static final int PROP_PROVINCE = 8;
    public static final int PROP_BIRTHDAY = 9;
    public static final int PROP_CITY = 10;
    public static final int PROP_SIGN = 54;
    public static final int PROP_INTRO = 56;

    private final int resCode;
    private final String limitEndTime;
    private final SparseArray<byte[]> openLimitDescs;

    public ImUserModifyResult(int resCode, String limitEndTime, SparseArray<byte[]> openLimitDescs) {
        this.resCode = resCode;
        this.limitEndTime = limitEndTime;
        this.openLimitDescs = openLimitDescs;
    }

    public int getResCode() {
        return resCode;
    }

    public String getLimitEndTime() {
        return limitEndTime;
    }

    /**
     * Returns the stored SparseArray itself. Changes made through this reference also change what
     * other holders see.
     */
    public SparseArray<byte[]> getOpenLimitDescs() {
        return openLimitDescs;
    }
}
