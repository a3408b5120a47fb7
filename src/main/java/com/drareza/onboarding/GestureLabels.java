/*
 * Bitmap helpers for preparing gesture images: JPEG and base64 encoding with an optional crop,
 * proportional scaling to a width, centring on a black canvas, and quarter-turn rotation. Each
 * method works only on its arguments.
 */
package com.drareza.onboarding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public abstract class GestureLabels{


    public static String encodeToBase64( Bitmap image ){
        ByteArrayOutputStream byteArrayOutputStream =new ByteArrayOutputStream();
        // JPEG at quality 95 drops any alpha. NO_WRAP produces a single line with no line breaks.
        image.compress(Bitmap.CompressFormat.JPEG, 95, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String encoded = Base64.encodeToString(byteArray,Base64.NO_WRAP);
        return encoded;
    }

    public static Bitmap scaleToWidth(Bitmap original, int width){
        // Keeps the aspect ratio and truncates the height: 1280x720 scaled to width 640 gives 640
        // / 1.777… = 360.
        int height = (int) (width / ( (double) original.getWidth()/ (double) original.getHeight() ) );
        return Bitmap.createScaledBitmap(original, width, height, true);
    }

    public static Bitmap centerOnCanvas(Bitmap original ,int width){
        Bitmap result = Bitmap.createBitmap(width, original.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.BLACK);
        // The integer offset centres the image horizontally. An image wider than width gets a
        // negative offset and is cut evenly on both sides. The output height equals the
        // original's.
        canvas.drawBitmap(original, ((canvas.getWidth()-original.getWidth()) / 2), 0, null);
        return result;
    }

    public static Bitmap rotateByQuarterTurns( Bitmap image, int quarterTurns){ // 1 -> 90, 2 -> 180, 3 -> 270
        Integer angle=0;
        if(quarterTurns==1)angle = 90;
        if(quarterTurns==2)angle = 180;
        // -90 is the same turn as 270. Any other count, including 0, returns the input bitmap
        // itself.
        if(quarterTurns==3)angle = -90;
        if(angle !=0){
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        }
        return image;
    }
    public static String encodeToBase64( Bitmap image, int quality ){
        return  encodeToBase64(image, quality, null);
    }
    public static String encodeToBase64( Bitmap image, int quality , Rect crop){
        // Works on a mutable copy, so the caller's bitmap is never cropped. The crop must lie
        // within the image, or createBitmap throws.
        Bitmap imageEdit = image.copy(image.getConfig(), true);
        //Crop image.
        if(crop!=null){
            imageEdit = Bitmap.createBitmap(imageEdit,  crop.left, crop.top, crop.width(), crop.height());
        }

        ByteArrayOutputStream byteArrayOutputStream =new ByteArrayOutputStream();
        imageEdit.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String encoded = Base64.encodeToString(byteArray,Base64.NO_WRAP);
        return encoded;
    }
}
