/*
 * Turns each ARGB pixel gray with integer weights 77, 151 and 28, which sum to 256, so the shift
 * by 8 averages them; white stays 255, and alpha is kept.
 */
package com.drareza.onboarding;

public class GrayscaleFilter extends ImageFilter {

    public GrayscaleFilter(){
        done = true;
    }

    @Override
    public int processPixel(int x, int y, int rgb) {
        int r = (rgb >> 16) & 0xff;
        int g = (rgb >> 8) & 0xff;
        int b = rgb & 0xff;
        int gray = (r*77 + g*151 + b*28) >> 8;
        return (rgb & 0xFF000000) | (gray << 16) | (gray << 8) | gray;
    }
}
