/*
 * Converts packed ARGB ints in place between straight and premultiplied alpha, over a run of
 * stride pixels starting at offset. Here stride is a pixel count, not a row width.
 */
package com.drareza.onboarding;

public abstract class ArgbAlphaUtils {


    public static void premultiplyAlpha(int[] data, int offset, int stride) {
        int end = offset + stride;
        for (int i = offset; i < end; i++) {
            int color = data[i];

            int a = 0xFF & (color >> 24);
            float alpha = (float) a * (1.0f / 255.0f);

            int r = 0xFF & (color >> 16);
            int g = 0xFF & (color >> 8);
            int b = 0xFF & color;

            // Truncates: red 200 at alpha 128 gives 200 * 0.50196 = 100.39, stored as 100.
            r = (int) (r * alpha);
            g = (int) (g * alpha);
            b = (int) (b * alpha);

            data[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
    }


    public static void unpremultiplyAlpha( int[] data, int offset, int stride) {
        int end = offset + stride;
        for (int i = offset; i < end; i++) {
            int color = data[i];

            int a = 0xFF & (color >> 24);
            int r = 0xFF & (color >> 16);
            int g = 0xFF & (color >> 8);
            int b = 0xFF & color;

            // Alpha 0 has no colour left to recover and alpha 255 needs no change, so both pixels
            // are left as they are.
            if (a != 0 && a != 255) {

                float f = 255f / (float) a;
                r = (int) (r * f);
                g = (int) (g * f);
                b = (int) (b * f);

                // The clamp is needed because channels above alpha scale past 255: red 130 at
                // alpha 128 gives 259, kept as 255. A round trip loses precision: 100 at alpha 128
                // comes back as 199, not 200.
                if (r > 255) {
                    r = 255;
                }
                if (g > 255) {
                    g = 255;
                }
                if (b > 255) {
                    b = 255;
                }

                data[i] = (a << 24) | (r << 16) | (g << 8) | b;
            }
        }
    }
}
