package com.drareza.onboarding;

//=========================================================================================
public abstract class ImageFilter {
    //=========================================================================================
    // filters every point in given image
    private int width, height;
    protected boolean    done = false;

    public ImageFilter() {
    }

    /**
     * inPixels must hold at least width*height values in row-major order, or the copy loop throws.
     */
    public int[] applyFilter(int[] inPixels, int width, int height){
        this.width = width;
        this.height = height;
        // Dimensions are pushed to setDimensions before any processPixel call, so subclasses
        // overriding it can size state first.
        setDimensions(this.width, this.height);

        // The result is a new array, so inPixels is never modified.
        int[] outPixels = new int[this.width*this.height];
        // One reusable row buffer; processPixel sees each pixel's original value, row by row from
        // the top.
        int[] tmpPixels = new int[this.width];

        //---------------------------------------------------------------------------------
        for (int y = 0; y < this.height; y++) {
            // fill tmpPixels with pixel data from one line, scansion of original pixels in i-th line
            for (int x = y*this.width, c = 0; x < y*this.width+this.width; x++, c++)
                tmpPixels[c] = inPixels[x];

            // transform every pixel of the line with processPixel, implemented by sub classes
            for (int x = 0; x < this.width; x++)
                tmpPixels[x] = processPixel(x, y, tmpPixels[x]);

            // copy the transformed line into outPixels
            for (int x = y*this.width, c = 0; x < y*this.width+this.width; x++, c++)
                outPixels[x] = tmpPixels[c];
        };

        // A zero width or height gives an empty array without calling processPixel.
        return outPixels;
    }; //applyFilter

    //=========================================================================================
    // abstract method that should be implemented by sub classes
    public abstract int processPixel(int actX, int actY, int rgbPixel);

    //=========================================================================================
    // sets the image dimensions
    public void setDimensions(int width, int height) {
        this.width  = width;
        this.height = height;
    }
}; //ImageFilter
