package com.yy.mobile.sdkwrapper.yylive.model;

import android.util.SparseArray;

/**
 * Holds a kind, a label and a SparseArray of byte arrays. The array is kept by reference, so the
 * caller's later edits show up here.
 */
public class TaggedPayload {
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 3;
    public static final int KIND_5 = 5;
    public static final int KIND_8 = 8;
    public static final int KIND_9 = 9;
    public static final int KIND_10 = 10;
    public static final int KIND_54 = 54;
    public static final int KIND_56 = 56;

    private final int kind;
    private final String label;
    private final SparseArray<byte[]> payloads;

    public TaggedPayload(int kind, String label, SparseArray<byte[]> payloads) {
        this.kind = kind;
        this.label = label;
        this.payloads = payloads;
    }

    public int getKind() {
        return kind;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns the stored SparseArray itself. Changes made through this reference also change what
     * other holders see.
     */
    public SparseArray<byte[]> getPayloads() {
        return payloads;
    }
}
