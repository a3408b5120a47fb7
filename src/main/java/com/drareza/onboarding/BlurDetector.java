/*
 * Decides whether a bitmap is in focus by measuring the width of its edges. isSharp can first crop
 * to the centre half. It then converts to grayscale, applies a radius-5 Gaussian blur and a Sobel
 * x kernel, and scores the result with measureSharpness against SHARPNESS_THRESHOLD.
 * measureSharpness scans each row for runs that start at a zero pixel and end where brightness
 * first falls, averaging their lengths relative to the image width.
 */
package com.drareza.onboarding;

import android.graphics.Bitmap;

public abstract class BlurDetector {

    /**
     * Public and mutable, so changing it affects every caller; the comparison uses '>', so a score
     * equal to it counts as blurred.
     */
    public static float SHARPNESS_THRESHOLD = 0.800f;

    public static boolean isSharp(Bitmap bitmap, int threshold, boolean centerCrop){
        if(centerCrop){
            bitmap = cropCenter(bitmap);
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        boolean isSharp = false;

        int[] pixels = PixelUtils.getPixels(bitmap);
        int[] sharpenPixels;

        GrayscaleFilter grayScaleFilter = new GrayscaleFilter();
        int[] grayScaleImage = grayScaleFilter.applyFilter(pixels, width, height);

        GaussianBlur gaussianBlur = new GaussianBlur();
        gaussianBlur.setRadius(5);
        int[] blurImage = gaussianBlur.filter(grayScaleImage, width, height);

        float[] firstFactor = new float[]{
                1, 0, -1,
                2, 0, -2,
                1, 0, -1};

        ImageFilter2 convolutionFilter = new ImageFilter2(firstFactor);
        sharpenPixels = convolutionFilter.applyFilter(blurImage, width, height);

        // The convolution output is rebuilt as RGB_565, so measureSharpness reads back the
        // 565-quantized values.
        Bitmap sharpenBitmap = Bitmap.createBitmap(sharpenPixels, 0, width, width, height, Bitmap.Config.RGB_565);

        try{
            float focus = measureSharpness(
                    sharpenBitmap, threshold);

            isSharp = focus > SHARPNESS_THRESHOLD;
        }
        catch (Exception e) {
        }

        return isSharp;
    }

    public static android.graphics.Rect getCenterRegion(Bitmap bitmap) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // For a 400x300 bitmap the region is (100,75)-(300,225), the middle half in each
        // dimension.
        int regionX = width / 4;
        int regionY = height / 4;
        int regionWidth = width / 2;
        int regionHeight = height / 2;

        android.graphics.Rect r = new android.graphics.Rect(regionX, regionY, regionX + regionWidth, regionY + regionHeight);

        return r;
    }

    public static float measureSharpness(Bitmap image, int threshold) {
        int startX = 0;
        int startY = 0;
        int width = image.getWidth();
        int height = image.getHeight();
        int endX = width;
        int endY = height;

        int gradsSum = 0;
        int gradsCount = 0;

        for (int y = startY; y < endY; y++) {
            int start = -1;

            for (int x = startX; x < endX; x++) {
                // Uses the low byte of the ARGB value, the blue channel, as the intensity.
                int l = image.getPixel(x, y) & 0xff;

                // A run that is open at x-1 ends there when the intensity drops; it counts only if
                // that previous pixel reached threshold, and any drop closes the run.
                if ((start >= 0) && (x > start)) {
                    int l_prev = image.getPixel(x - 1, y) & 0xff;

                    if (l < l_prev) {
                        if (l_prev >= threshold) {
                            gradsCount++;
                            int end = x - 1;

                            gradsSum += end - start;
                        }
                        start = -1;
                    }
                }

                // Row 0,50,120,200,180 with threshold 150: a run starts at x=0, closes at x=4 with
                // end=3, and adds 3 to gradsSum.
                if (l == 0) {
                    start = x;
                }
            }
        }

        // Average edge width relative to the image width.
        float sharpness = 0.0f;
        if (gradsCount != 0) {
            // Integer division truncates before the float conversion: a sum of 7 over 2 runs gives
            // 3, then width 200 gives 3/200*100 = 1.5.
            sharpness = gradsSum / gradsCount;
            sharpness /= width;
        }

        return sharpness * 100;
    }

    public static Bitmap cropCenter(Bitmap source) {

        android.graphics.Rect r = getCenterRegion(source);

        Bitmap cropped = Bitmap.createBitmap(source, r.left, r.top, r.width(), r.height());

        return cropped;
    }
}
