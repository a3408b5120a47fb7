package app.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import java.io.ByteArrayOutputStream

/**
 * Turns camera frames (YUV_420_888, as CameraX delivers them) into bitmaps for text recognition.
 */
object ImageConverter {

    /** The frame as a bitmap, through an NV21 copy compressed to JPEG. */
    fun toBitmap(image: Image): Bitmap {
        val nv21 = toNv21(image)
        val yuv = YuvImage(nv21, ImageFormat.NV21, image.width, image.height, null)
        val out = ByteArrayOutputStream()
        yuv.compressToJpeg(Rect(0, 0, image.width, image.height), 90, out)
        val bytes = out.toByteArray()
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /** The bitmap turned by degrees (the frame's rotation); 0 returns it unchanged. */
    fun rotate(bitmap: Bitmap, degrees: Int): Bitmap {
        if (degrees % 360 == 0) return bitmap
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** Copies the Y plane, then V and U interleaved, honouring each plane's row and pixel strides. */
    private fun toNv21(image: Image): ByteArray {
        val width = image.width
        val height = image.height
        val out = ByteArray(width * height * 3 / 2)
        val yPlane = image.planes[0]
        var pos = 0
        val yBuffer = yPlane.buffer
        for (row in 0 until height) {
            for (col in 0 until width) {
                out[pos++] = yBuffer.get(row * yPlane.rowStride + col * yPlane.pixelStride)
            }
        }
        val uPlane = image.planes[1]
        val vPlane = image.planes[2]
        val uBuffer = uPlane.buffer
        val vBuffer = vPlane.buffer
        for (row in 0 until height / 2) {
            for (col in 0 until width / 2) {
                out[pos++] = vBuffer.get(row * vPlane.rowStride + col * vPlane.pixelStride)
                out[pos++] = uBuffer.get(row * uPlane.rowStride + col * uPlane.pixelStride)
            }
        }
        return out
    }
}
