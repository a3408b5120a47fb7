package com.drareza.onboarding;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Utility class to help access image buffer array values
 */
public abstract class ImageBufferUtils {

    /**
     * Copy the buffer (grey-scale) into a byte array
     * @param buffer {@link ByteBuffer} input
     * @param dst array to copy to (width*height size)
     * @param width image width
     * @param height image height
     */
    public static void readBuffer(ByteBuffer buffer, byte[] dst, int width, int height) {
        ((Buffer) buffer).position(0);
        // Reads from the start regardless of the buffer's prior position; throws if fewer than
        // width*height bytes remain or dst is smaller.
        buffer.get(dst, 0, width*height);
    }

    /**
     * Calculate mean absolute difference between two pixel data arrays (normalised between 0.0 and 1.0)
     * NOTE: subsampling means that for each sampled pixel we skip sampleSize-1 in each direction
     * @param frame1 first set of pixel data
     * @param frame2 second set of pixel data
     * @param width image width in pixels
     * @param height image height in pixels
     * @param sampleSize step in each direction between sampled pixels. 1=count all pixels, 2=every second pixel in each direction, etc
     * @return mean average difference in pixel values (normalised between 0.0 and 1.0)
     */
    public static double meanAbsoluteDifference(byte[] frame1, byte[] frame2, int width, int height, int sampleSize) {
        // Worst case adds 255 per pixel, so an int could overflow on large frames.
        long total = 0;  //to hold running total, avoid int overflow
        int count = 0;   //number of pixels counted
        int offset;          //index of current pixel in array
        // sampleSize must be at least 1; e.g. sampleSize 2 on a 4x4 image samples 4 pixels.
        for(int y=0; y<height; y+=sampleSize) {
            offset = y*width;
            for(int x=0; x<width; x+=sampleSize) {
                int i = offset + x;
                // Masking with 0xff reads the signed bytes as 0 to 255.
                total += Math.abs( (frame1[i] & 0xff) - (frame2[i] & 0xff) );
                // With width or height zero, count stays 0 and the result is NaN.
                count++;
            }
        }
        //average difference (1.0 means max difference, ie fully inverted images
        return (double)total / (count * 0xff);
    }

}
