package com.yy.mobile.sdkwrapper.yylive.model;

/**
 * Same shape as LongPair: two longs, set once in the constructor and never changed.
 */
public class LongPairAlt {
    private final long first;
    private final long second;

    public LongPairAlt(long first, long second) {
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
