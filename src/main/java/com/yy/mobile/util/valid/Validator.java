package com.yy.mobile.util.valid;

public class Validator {

    /**
     * The value of an int field that was not set.
     */
    public static final int UNSET = -1;

    private Validator() {
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isUnset(int value) {
        return value == UNSET;
    }
}
