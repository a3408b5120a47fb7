package com.drareza.onboarding;

/**
 * Arithmetic on 8-bit colour channels.
 */
public final class PixelMath {

    private PixelMath() {
    }

    public static int clamp(int c) {
        return c < 0 ? 0 : Math.min(c, 255);
    }
}
