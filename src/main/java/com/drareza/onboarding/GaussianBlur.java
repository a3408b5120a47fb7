package com.drareza.onboarding;

/**
 * Separable Gaussian blur that runs one horizontal pass and one transposed pass.
 */
public class GaussianBlur extends ImageFilter2 {

    /**
     * The radius of the kernel along each axis.
     */
    protected float radius;
    protected Kernel kernel;

    /**
     * Construct a Gaussian filter
     */
    public GaussianBlur() {
        // Default radius of 2 pixels.
        this(2);
    }

    /**
     * Perform a Gaussian blur on the given pixels. The kernel is separated into x and y components
     * to speed up the blur.
     *
     * @param inPixels  the input pixels
     * @param width     the width of the pixel array
     * @param height    the height of the pixel array
     * @return the output pixels
     */
    @Override
    public int[] filter(int[] inPixels, int width, int height) {
        int[] outPixels = new int[width * height];
        int[] pixels = new int[width * height];
        // A radius of zero or less skips both passes and the input is returned unchanged.
        if (radius > 0) {
            // The first pass writes transposed, so the second pass swaps width and height to blur
            // the other axis and transpose back.
            convolvePass(kernel, inPixels, pixels, width, height, preserveAlpha, preserveAlpha && premultiplyAlpha, false, EDGE_CLAMP);
            convolvePass(kernel, pixels, inPixels, height, width, preserveAlpha, false, preserveAlpha && premultiplyAlpha, EDGE_CLAMP);
        }
        // The result is written back into inPixels, which is the array returned; outPixels is
        // never filled.
        return inPixels;
    }

    /**
     * Set the radius of the kernel, and hence the amount of blur. The bigger the radius, the longer this filter will take.
     *
     * @param radius the radius of the blur in pixels.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        this.kernel = createKernel(radius);
    }

    @Override
    public String toString() {
        return "Blur/Gaussian Blur...";
    }

    /**
     * Construct a Gaussian filter
     * @param radius blur radius in pixels
     */
    public GaussianBlur(float radius) {
        setRadius(radius);
    }

    /**
     * Convolve with a Kernel with premultiplied alpha.
     * @param kernel    the kernel
     * @param inPixels  the input pixels
     * @param outPixels the output pixels
     * @param width     the width
     * @param height    the height
     * @param alpha     true to process the alpha channel
     * @param premultiply true to premultiply the pixels
     * @param unpremultiply true to unpremultiply the pixels
     * @param edgeAction the action to perform when an edge is reached
     */
    public static void convolvePass(Kernel kernel, int[] inPixels, int[] outPixels, int width, int height, boolean alpha, boolean premultiply, boolean unpremultiply, int edgeAction) {
        // The kernel is one row, so its width is the tap count and cols2 the half width.
        float[] matrix = kernel.getValues(null);
        int cols = kernel.getWidth();
        int cols2 = cols / 2;
        for (int y = 0; y < height; y++) {
            // Output is written column-major, index stepping by height, which transposes the
            // image.
            int index = y;
            int ioffset = y * width;
            for (int x = 0; x < width; x++) {
                float r = 0;
                float g = 0;
                float b = 0;
                float a = 0;
                for (int col = - cols2; col <= cols2; col++) {
                    float f = matrix[cols2 + col];
                    if (f != 0) {
                        int ix = x + col;
                        if (ix < 0) {
                            // Clamp repeats the edge pixel for taps past the border.
                            if (edgeAction == EDGE_CLAMP) {
                                ix = 0;
                            } else if (edgeAction == EDGE_WRAP) {
                                // Wrap uses x rather than ix, so it samples the current pixel
                                // instead of the opposite edge.
                                ix = (x + width) % width;
                            }
                        } else if (ix >= width) {
                            if (edgeAction == EDGE_CLAMP) {
                                ix = width - 1;
                            } else if (edgeAction == EDGE_WRAP) {
                                ix = (x + width) % width;
                            }
                        }
                        int rgb = inPixels[ioffset + ix];
                        int pa = (rgb >> 24) & 0xff;
                        int pr = (rgb >> 16) & 0xff;
                        int pg = (rgb >> 8) & 0xff;
                        int pb = rgb & 0xff;
                        if (premultiply) {
                            // Premultiplying scales colour by alpha/255 so transparent pixels add
                            // no colour to the sum.
                            float factor = pa * (1.0f / 255.0f);
                            pr *= factor;
                            pg *= factor;
                            pb *= factor;
                        }
                        a += f * pa;
                        r += f * pr;
                        g += f * pg;
                        b += f * pb;
                    }
                }
                // Dividing by summed alpha undoes premultiplying; fully opaque and fully
                // transparent results are left as is.
                if (unpremultiply && a != 0 && a != 255) {
                    float f = 255.0f / a;
                    r *= f;
                    g *= f;
                    b *= f;
                }
                // Adding 0.5 before truncating rounds to nearest before clamping to 0..255.
                int ia = alpha ? PixelMath.clamp((int)(a + 0.5)) : 0xff;
                int ir = PixelMath.clamp((int)(r + 0.5));
                int ig = PixelMath.clamp((int)(g + 0.5));
                int ib = PixelMath.clamp((int)(b + 0.5));
                outPixels[index] = (ia << 24) | (ir << 16) | (ig << 8) | ib;
                index += height;
            }
        }
    }

    /**
     * Create a one-dimensional Gaussian kernel.
     * @param radius the blur radius
     * @return the kernel
     */
    public static Kernel createKernel(float radius) {
        // Radius 2.5 gives r = 3 and 7 taps; sigma is radius / 3, about 0.83.
        int r = (int)Math.ceil(radius);
        int rows = r * 2 + 1;
        float[] matrix = new float[rows];
        float sigma = radius / 3;
        float sigma22 = 2 * sigma * sigma;
        float sigmaPi2 = 2 * (float) Math.PI * sigma;
        float sqrtSigmaPi2 = (float) Math.sqrt(sigmaPi2);
        float radius2 = radius * radius;
        float total = 0;
        int index = 0;
        for (int row = -r; row <= r; row++) {
            float distance = row * row;
            // Taps farther than the radius get zero weight, which convolvePass then skips.
            if (distance > radius2) {
                matrix[index] = 0;
            } else {
                matrix[index] = (float) Math.exp(-(distance) / sigma22) / sqrtSigmaPi2;
            }
            total += matrix[index];
            index++;
        }
        // Normalising makes the weights sum to 1, so overall brightness is kept.
        for (int i = 0; i < rows; i++) {
            matrix[i] /= total;
        }
        return new Kernel(rows, 1, matrix);
    }

}
