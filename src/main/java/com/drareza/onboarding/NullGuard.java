/*
 * Throws ClassCastException for any non-null argument and returns normally only for null.
 */
package com.drareza.onboarding;

public abstract class NullGuard {
    public static void ensureNull(Object graphic) {
        if (graphic != null) {
            throw new ClassCastException();
        }

    }
}
