package com.oracle.cx.mobilesdk;

/**
 * Joins two texts into one key or name.
 */
public final class TextJoiner {

    private TextJoiner() {
    }

    public static String join(String first, String second) {
        return first + second;
    }
}
