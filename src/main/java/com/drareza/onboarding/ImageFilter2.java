/*
 * Applies a square convolution kernel to an image held as packed ARGB ints, row by row, and
 * returns a new array of the same size. For each output pixel it adds kernel weight times each
 * channel over the neighbourhood, rounds, and clamps to 0-255 with PixelMath.clamp. The source
 * alpha is kept while preserveAlpha is set, and neighbours outside the image are handled by
 * edgeAction.
 */
package com.drareza.onboarding;

/**
 * Convolution filter over packed ARGB pixels. The plain constructor leaves the kernel to a
 * subclass (GaussianBlur); the matrix constructor takes a square kernel, such as the 3x3 edge
 * kernel of BlurDetector.
 */
public class ImageFilter2 {

    /**
     * ZERO skips out-of-range neighbours, CLAMP repeats the nearest border pixel, and WRAP takes
     * the pixel from the opposite side.
     */
    public static final int EDGE_ZERO = 0;
    public static final int EDGE_CLAMP = 1;
    public static final int EDGE_WRAP = 2;

    protected boolean preserveAlpha = true;
    protected boolean premultiplyAlpha = true;
    protected int edgeAction = EDGE_CLAMP;
    private float[] matrix;
    private int size;

    public ImageFilter2() {
    }

    public ImageFilter2(float[] matrix) {
        this.matrix = matrix;
        // Kernel side comes from the array length: 9 entries give 3, so the kernel spans half = 1
        // pixel each way.
        this.size = (int) Math.round(Math.sqrt(matrix.length));
    }

    public int[] applyFilter(int[] inPixels, int width, int height) {
        return filter(inPixels, width, height);
    }

    public int[] filter(int[] inPixels, int width, int height) {
        int[] outPixels = new int[width * height];
        int half = size / 2;
        int index = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float r = 0, g = 0, b = 0, a = 0;
                for (int row = -half; row <= half; row++) {
                    int iy = edge(y + row, height);
                    for (int col = -half; col <= half; col++) {
                        float f = matrix[(row + half) * size + col + half];
                        int ix = edge(x + col, width);
                        // Zero weights and neighbours dropped by EDGE_ZERO add nothing, so they
                        // are skipped.
                        if (f == 0 || ix < 0 || iy < 0) {
                            continue;
                        }
                        int rgb = inPixels[iy * width + ix];
                        a += f * ((rgb >> 24) & 0xff);
                        r += f * ((rgb >> 16) & 0xff);
                        g += f * ((rgb >> 8) & 0xff);
                        b += f * (rgb & 0xff);
                    }
                }
                // Adding 0.5 before the int cast rounds non-negative sums, so 127.6 becomes 128;
                // negative sums are clamped to 0.
                int ia = preserveAlpha ? (inPixels[index] >> 24) & 0xff : PixelMath.clamp((int) (a + 0.5));
                outPixels[index++] = (ia << 24) | (PixelMath.clamp((int) (r + 0.5)) << 16)
                        | (PixelMath.clamp((int) (g + 0.5)) << 8) | PixelMath.clamp((int) (b + 0.5));
            }
        }
        return outPixels;
    }

    private int edge(int i, int length) {
        if (i >= 0 && i < length) {
            return i;
        }
        if (edgeAction == EDGE_CLAMP) {
            return i < 0 ? 0 : length - 1;
        }
        if (edgeAction == EDGE_WRAP) {
            // With width 10, x = -1 wraps to 9 and x = 10 to 0.
            return (i + length) % length;
        }
        return -1;
    }
}
