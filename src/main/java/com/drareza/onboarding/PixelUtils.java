package com.drareza.onboarding;

import android.graphics.Bitmap;

/**
 * Reads a bitmap's pixels as packed ARGB ints, row by row.
 */
public final class PixelUtils {

    private PixelUtils() {
    }

    public static int[] getPixels(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }
}
