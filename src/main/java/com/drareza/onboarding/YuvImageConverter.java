/*
 * Turns a YUV 4:2:0 camera Image into an ARGB_8888 bitmap. The three plane buffers are copied into
 * byte arrays, each pixel's Y is combined with the U and V shared by its 2x2 block, and the packed
 * colours are written to the bitmap. The plane arrays and the pixel buffer are allocated on first
 * use and then reused, so one converter must keep the same frame size. On error, the stack trace
 * is printed and the unfilled bitmap is still returned.
 */
package com.drareza.onboarding;

import android.graphics.Bitmap;
import android.media.Image;

import java.nio.ByteBuffer;

public class YuvImageConverter {
	
	private final byte[][] yuvPlanes = new byte[3][];
	private int[] pixelBuffer = null;

	public Bitmap toBitmap(Image image, int width, int height) {
		// Sized once, from the dimensions of the first call.
		if(pixelBuffer == null) pixelBuffer = new int[width * height];
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		try {
			final Image.Plane[] planes = image.getPlanes();
			copyPlanes(planes, yuvPlanes);

			final int yRowStride = planes[0].getRowStride();
			final int uvRowStride = planes[1].getRowStride();
			final int uvPixelStride = planes[1].getPixelStride();

			convertYuvToArgb(yuvPlanes[0], yuvPlanes[1], yuvPlanes[2], width, height, yRowStride, uvRowStride, uvPixelStride, pixelBuffer);
			
			bitmap.setPixels(pixelBuffer, 0, width, 0, 0, width, height);
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	private void copyPlanes(Image.Plane[] planes, byte[][] dstPlanes) {
        for (int i = 0; i < planes.length; i++) {
            final ByteBuffer buffer = planes[i].getBuffer();
            if (dstPlanes[i] == null) {
            	// Sized from the first buffer's capacity. get fills the whole array, so a later
            	// buffer with fewer remaining bytes throws, and toBitmap catches that.
            	dstPlanes[i] = new byte[buffer.capacity()];
            }
            buffer.get(dstPlanes[i]);
        }
	}
	
	private void convertYuvToArgb(byte[] ySrc, byte[] uSrc, byte[] vSrc, int w, int h, int yStride, int uvStride, int uvPixStride, int[] out) {
        int outIndex = 0;
        for (int i = 0; i < h; ++i) {
        	final int pY = yStride * i;
            // Chroma has half the rows and columns. The pixel at row 5, column 7 reads chroma at
            // uvStride * 2 + 3 * uvPixStride. A pixel stride of 1 or 2 covers both planar and
            // interleaved layouts.
            final int pUV = uvStride * (i >> 1);
            for (int j = 0; j < w; ++j) {
                final int uvx = pUV + (j >> 1) * uvPixStride;
                out[outIndex++] = yuvToArgb(ySrc[pY + j] & 0xff, uSrc[uvx] & 0xff, vSrc[uvx] & 0xff);
            }
        }
	}
	
	private int yuvToArgb(int y, int u, int v) {
		final int kAlphaChannel = 0xff << 24;
		// Fixed-point arithmetic: each channel is clamped to 0–262143, an 18-bit range, and the
		// shifts move its top 8 bits into place (r up by 6, g down by 2, b down by 10).
		final int yunsigned = Math.max(y - 16, 0);
		final int vunsigned = v - 128;
		final int uunsigned = u - 128;
        final int waterOffset = 1192 * yunsigned;
        final int cr = 1634 * vunsigned;
        final int cg = -833 * vunsigned + -400 * uunsigned;
        final int cb = 2066 * uunsigned;
        final int r = waterOffset + cr;
        final int g = waterOffset + cg;
        final int b = waterOffset + cb;
        final int br = (r > 262143) ? 262143 : (Math.max(r, 0));
        final int bg = (g > 262143) ? 262143 : (Math.max(g, 0));
        final int bb = (b > 262143) ? 262143 : (Math.max(b, 0));
        return ( kAlphaChannel | (br << 6) & 0xff0000 | (bg >> 2) & 0xff00 | (bb >> 10) & 0xff);
	}

}
