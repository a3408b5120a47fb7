package com.personal.bandar.app.utils;

/**
 * String checks used by the screen mappers.
 */
public final class Strings {

    private Strings() {
    }

    public static boolean isNullOrEmpty(String string) {
        return string == null || string.isEmpty();
    }
}
