/*
 * Static image helpers for a capture flow: a rotation, a transform matrix, two exposure checks,
 * base64 decoding, RenderScript YUV-to-RGBA conversion, mean RGB brightness and tinted drawables.
 * The exposure checks shrink a bitmap and test the CIE L* lightness that rgbToLab returns.
 * averageBrightness(Bitmap) delegates to its two-argument form. The helpers share no state.
 */
package com.drareza.onboarding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

public abstract class BitmapRotator {
	
	/**
	 * Returns a new bitmap. At 90 and 270 degrees its width and height swap, and other angles
	 * enlarge it to the rotated bounds.
	 */
	public static Bitmap rotateBitmap(Bitmap srcBitmap, float rotation) {
		Matrix matrix = new Matrix();
		matrix.postRotate(rotation);
		return Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, false);
	}

	public static boolean isDarkImage(Bitmap bitmap, int threshold) {
		// Create a new Bitmap with a size of 10x10 pixels
		int size = 10;
		// Drawing into a 10x10 target rescales the whole image regardless of aspect ratio, so
		// exactly 100 samples are averaged.
		Bitmap resizedBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas();
		canvas.setBitmap(resizedBitmap);
		Rect destRect = new Rect(0, 0, size, size);
		canvas.drawBitmap(bitmap, null, destRect, null);

		// Get the pixel values from the resized Bitmap
		int[] pixels = new int[size * size];
		resizedBitmap.getPixels(pixels, 0, size, 0, 0, size, size);

		// Calculate the average brightness of the resized Bitmap
		int brightness = 0;
		for (int i = 0; i < pixels.length; i++) {
			int color = pixels[i];
			int r = Color.red(color);
			int g = Color.green(color);
			int b = Color.blue(color);
			double[] lab = rgbToLab(new double[] { r, g, b });
			// Each L* lies in [0, 100] and is floored before summing, so the average used is
			// slightly below the true mean.
			brightness += (int) Math.floor(lab[0]);// no es necesario tener el promedio de cada canal de color.
		}

		// La imagen es oscura si el promedio de luminancia de los pixeles no supera el umbral
		return ((int) Math.floor((double) brightness/pixels.length) > threshold) ? false : true;
	}

	public static boolean isOverexposed(Bitmap bitmap, int threshold) {
		// Downscale the Bitmap to about 10 pixels along its longest side
		int h,w;
		// blockSize is one tenth of the longer side, so that side shrinks to about 10 pixels and
		// the other keeps the ratio. For 1920x1080, blockSize is 192, w is 10 and h is
		// round(5.625) = 6, giving 60 pixels.
		if(bitmap.getWidth() > bitmap.getHeight()) {
			int blockSize = bitmap.getWidth() / 10;
			h = Math.round(bitmap.getHeight() / (float) blockSize);
			w = Math.round(bitmap.getWidth() / (float) blockSize);
		}else{
			int blockSize = bitmap.getHeight() / 10;
			h = Math.round(bitmap.getHeight() / (float) blockSize);
			w = Math.round(bitmap.getWidth() / (float) blockSize);
		}
		Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
		Canvas c = new Canvas(resizedBitmap);
		Paint paint = new Paint();
		c.drawBitmap(resizedBitmap, 0, 0, paint);

		// Get the pixel values from the resized Bitmap
		int[] pixels = new int[w * h];
		resizedBitmap.getPixels(pixels, 0, w, 0, 0, w, h);

		// Count the pixels whose luminance is above the overexposure limit
		int overexposedPixelsCount = 0;
		for (int i = 0; i < pixels.length; i++) {
			int color = pixels[i];
			int r = Color.red(color);
			int g = Color.green(color);
			int b = Color.blue(color);
			double[] lab = rgbToLab(new double[] { r, g, b });
			// Threshold value for overexposure in LAB color space
			// L: Dominio [0, 100] | Indica Luminancia para el color gris (0 oscuro, 100 lo más claro posible)
			// a* : Dominio [-128, 127] | Indica Rojo/Verde
			// b*: Dominio: [-128, 127] | Indica Amarillo/Azul
			if (lab[0] > 98) {
				overexposedPixelsCount++;
			}
		}
		// Return true if overexposed pixels occupy more than threshold percent of the resized Bitmap area
		double area = Math.round((h*w) * threshold / (float) 100);
		return (area < overexposedPixelsCount) ? true : false;
	}
	public static Bitmap decodeBase64Bitmap(String base64Image) {
		try{
			// Malformed base64 raises IllegalArgumentException, caught here and returned as null.
			// Bytes that are not a decodable image also give null from BitmapFactory.
			byte[] decodedBytes = android.util.Base64.decode(base64Image, android.util.Base64.DEFAULT);
			Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
			return decodedBitmap;
		}catch (Exception exception){
			return null;
		}
	}
	// método auxiliar para retornar valores LAB
	public static double[] rgbToLab(double[]  rgb) {
		// Converts one sRGB colour with channels 0–255 to CIE L*a*b* under the D65 white point.
		// Channels are linearised with the sRGB curve, mixed into XYZ and divided by the white
		// reference, then passed through the cube-root curve, which has a linear segment near
		// black. Black gives L* 0 and white about 100.
		double r = rgb[0] / 255.0;
		double g = rgb[1] / 255.0;
		double b = rgb[2] / 255.0;

		r = (r > 0.04045) ? Math.pow((r + 0.055) / 1.055, 2.4) : r / 12.92;
		g = (g > 0.04045) ? Math.pow((g + 0.055) / 1.055, 2.4) : g / 12.92;
		b = (b > 0.04045) ? Math.pow((b + 0.055) / 1.055, 2.4) : b / 12.92;

		double x = (r * 0.4124 + g * 0.3576 + b * 0.1805) / 0.95047;
		double y = (r * 0.2126 + g * 0.7152 + b * 0.0722);
		double z = (r * 0.0193 + g * 0.1192 + b * 0.9505) / 1.08883;

		x = (x > 0.008856) ? Math.pow(x, 1.0 / 3.0) : (7.787 * x) + (16.0 / 116.0);
		y = (y > 0.008856) ? Math.pow(y, 1.0 / 3.0) : (7.787 * y) + (16.0 / 116.0);
		z = (z > 0.008856) ? Math.pow(z, 1.0 / 3.0) : (7.787 * z) + (16.0 / 116.0);

		double l = (116 * y) - 16;
		double a = 500 * (x - y);
		double b2 = 200 * (y - z);

		double[] lab = {l, a, b2};
		return lab;
	}

	/**
	 * Builds a matrix that maps source image coordinates into a destination frame. With a
	 * rotation, the source centre moves to the origin, is rotated and scaled, then moves to the
	 * destination centre. Without one, only scaling applies, anchored at the top-left.
	 */
	public static Matrix createTransformMatrix(int srcWidth, int srcHeight, int dstWidth, int dstHeight, int applyRotation, boolean maintainAspectRatio) {
        Matrix matrix = new Matrix();

        if (applyRotation != 0) {
            matrix.postTranslate(-srcWidth / 2.0f, -srcHeight / 2.0f);
            matrix.postRotate(applyRotation);
        }

        // True for 90 and 270 and their negatives, where width and height swap: 90 gives (90+90) %
        // 180 = 0, while 0 and 180 give 90.
        final boolean transpose = (Math.abs(applyRotation) + 90) % 180 == 0;

        final int inWidth = transpose ? srcHeight : srcWidth;
        // Example: a 640x480 source at rotation 90 drawn into 480x640 gives inWidth 480 and
        // inHeight 640, equal to the destination, so no scale is added.
        final int inHeight = transpose ? srcWidth : srcHeight;

        if (inWidth != dstWidth || inHeight != dstHeight) {
            final float scaleFactorX = dstWidth / (float) inWidth;
            final float scaleFactorY = dstHeight / (float) inHeight;

            if (maintainAspectRatio) {
                // The larger factor fills the destination on both axes and lets the other axis
                // overflow, instead of fitting inside it.
                final float scaleFactor = Math.max(scaleFactorX, scaleFactorY);
                matrix.postScale(scaleFactor, scaleFactor);
            } else {
                matrix.postScale(scaleFactorX, scaleFactorY);
            }
        }

        if (applyRotation != 0) {
            matrix.postTranslate(dstWidth / 2.0f, dstHeight / 2.0f);
        }

        return matrix;
    }

    public static Allocation yuvToRgbAllocation(Context context, int width, int height, byte[]data) {
        // Each call makes a new RenderScript context. data must hold a whole width-by-height frame
        // in a layout the YUV intrinsic reads, and it is loaded as a one-dimensional byte
        // allocation. The caller receives the width-by-height RGBA allocation.
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs));

        Type.Builder yuvType = new Type.Builder(rs, Element.U8(rs)).setX(data.length);
        Allocation input = Allocation.createTyped(rs, yuvType.create(), Allocation.USAGE_SCRIPT);

        Type.Builder rgbaType = new Type.Builder(rs, Element.RGBA_8888(rs)).setX(width).setY(height);
        Allocation output = Allocation.createTyped(rs, rgbaType.create(), Allocation.USAGE_SCRIPT);

        input.copyFrom(data);

        yuvToRgbIntrinsic.setInput(input);
        yuvToRgbIntrinsic.forEach(output);

        return output;
    }
	public static int averageBrightness(Bitmap bitmap){
		return averageBrightness(bitmap,1);
	}

	/**
	 * Averages the red, green and blue values of every skipIndex-th pixel in row-major order,
	 * giving a value from 0 to 255. With skipIndex 2 on a 2x2 bitmap, indices 0 and 2 are read.
	 * skipIndex must be positive. The sums are long, so large bitmaps do not overflow them.
	 */
	public static int averageBrightness(Bitmap bitmap, int skipIndex){
		int height = bitmap.getHeight();
		int width = bitmap.getWidth();
		int n = 0;
		int[] pixels= new int[width*height];
		bitmap.getPixels(pixels,0,width,0,0,width,height);
		long r =0; //total Red val pixels
		long g = 0;//total Green val pixels
		long b = 0;//total Blue val pixels
		for (int i=0; i < pixels.length;i+=skipIndex){
			int color = pixels[i];
			r+=Color.red(color);
			g+=Color.green(color);
			b+=Color.blue(color);
			n++;
		}
		return (int) ((r+b+g)/(n*3L));
	}

	public static Drawable getDrawable(int drawableId, int tint, Context context){
		Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableId);
		// Wrapping lets setTint apply to the returned drawable across API levels.
		drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable);
		androidx.core.graphics.drawable.DrawableCompat.setTint(drawable,tint);
		return drawable;
	}
	
}
