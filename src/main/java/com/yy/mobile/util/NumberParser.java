package com.yy.mobile.util;

/**
 * Decimal text to numbers; text that is no number throws NumberFormatException.
 */
public class NumberParser {

    private NumberParser() {
    }

    public static int parseInt(String text) {
        return Integer.parseInt(text.trim());
    }

    public static long parseLong(String text) {
        return Long.parseLong(text.trim());
    }
}
