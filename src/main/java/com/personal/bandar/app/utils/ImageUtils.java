/*
 * Maps aspect-mode names to ImageView scale types and estimates whether a base64 image payload
 * fits in free heap. canRenderImage and canResize URL-decode and base64-decode the bytes, decode
 * only the bounds into the shared options field, and then validateFreeMemory compares a
 * 4-bytes-per-pixel estimate in whole megabytes with the runtime's free memory. Calls on one
 * instance share and overwrite that options object, including the inSampleSize that canResize
 * sets.
 */
package com.personal.bandar.app.utils;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.widget.ImageView;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ImageDTO;

import java.util.HashMap;
import java.util.Map;

public class ImageUtils {

    private static final Map<String, ImageView.ScaleType> MODE_MAP = new HashMap<>();
    private BitmapFactory.Options options = new BitmapFactory.Options();
    private int sampleSize = 3;

    static {
        MODE_MAP.put("ASPECT_FILL", ImageView.ScaleType.CENTER_CROP);
        MODE_MAP.put("FILL", ImageView.ScaleType.FIT_XY);
        MODE_MAP.put("FIT", ImageView.ScaleType.FIT_CENTER);
        MODE_MAP.put("FULL", ImageView.ScaleType.CENTER);
    }

    /**
     * Needs options holding outWidth and outHeight from a bounds decode. Example: a 4000x3000
     * image for 1000x1000 gives halves of 2000x1500; 1500/1 > 1000 doubles the value to 2, then
     * 1500/2 = 750 stops the loop, so 2 is returned. An image already within the request returns
     * 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            int halfHeight = height / 2;
            int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Both sides are truncated to whole megabytes: 1000x1000 estimates 4,000,000 / 1,048,576 = 3
     * MB, and an image under 1 MB estimates 0 and passes whenever at least 1 MB is free. Only
     * freeMemory() is counted, not how far the heap could still grow.
     */
    private boolean validateFreeMemory(BitmapFactory.Options options) {
        long currentCacheMemory = 1048576L;
        long freeMemory = Runtime.getRuntime().freeMemory() / currentCacheMemory;
        long imageSizeMemoryInMB = options.outHeight * options.outWidth * 4 / currentCacheMemory;
        return imageSizeMemoryInMB < freeMemory;
    }

    /**
     * An unknown or null mode falls back to FIT_CENTER; ASPECT_FILL also turns on
     * adjustViewBounds.
     */
    public void applyAspectMode(ImageView imageView, String mode) {
        if (MODE_MAP.containsKey(mode)) {

            if ("ASPECT_FILL".equals(mode)) {
                imageView.setAdjustViewBounds(true);
            }

            imageView.setScaleType(MODE_MAP.get(mode));
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    public boolean canRenderImage(ImageDTO imageDto) {
        byte[] byteArray = Base64.decode(Uri.decode(imageDto.bytes), Base64.DEFAULT);
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
        return validateFreeMemory(options);
    }

    public boolean canResize(ImageDTO imageDTO, BandarActivity activity) {
        byte[] byteArray = Base64.decode(Uri.decode(imageDTO.bytes), Base64.DEFAULT);
        options.inJustDecodeBounds = true;
        options.inSampleSize = sampleSize;
        BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
        return validateFreeMemory(options);
    }

    public int getSampleSize() {
        return sampleSize;
    }

}
