package com.yy.mobile.sdkwrapper.yylive.model;

/**
 * Immutable pair of longs; both values are fixed at construction and never change.
 */
public class LongPair {
    private final long first;
    private final long second;

    public LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }

    public long getFirst() {
        return first;
    }

    public long getSecond() {
        return second;
    }
}
