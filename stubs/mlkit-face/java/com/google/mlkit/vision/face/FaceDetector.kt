// Stand-in for ML Kit face detection (not served by the registry). No face model runs; a plain rule reads the frame:
// a pixel is skin-toned when its chroma lies in the usual skin range (Cb 77..127, Cr 133..173) and it is not dark
// (luma > 60). A face is found when at least 8% of the frame is skin-toned; its box is the skin pixels' box (in the
// upright image, after the frame's rotation). In that box, an eye is open when its quarter of the upper band (the
// image's left half for the left eye) holds dark pixels (luma < 50, pupils); the face smiles when the lower third holds
// bright, colourless pixels (luma > 200, teeth); the head turns (Euler Y) by the offset of the dark eye pixels from the
// box's centre, up to 60 degrees at its edge. A frame with no skin-toned region, such as a blank picture, has no face.
package com.google.mlkit.vision.face

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

class FaceDetector internal constructor(val options: FaceDetectorOptions) : AutoCloseable {
    fun process(image: InputImage): Task<List<Face>> = Tasks.forResult(listOfNotNull(detect(image)))

    private fun detect(image: InputImage): Face? {
        val yuv = Yuv.of(image) ?: return null
        val w = yuv.width
        val h = yuv.height
        var left = w; var top = h; var right = -1; var bottom = -1; var skin = 0
        for (y in 0 until h step 4) for (x in 0 until w step 4) if (yuv.skin(x, y)) {
            skin++
            if (x < left) left = x
            if (x > right) right = x
            if (y < top) top = y
            if (y > bottom) bottom = y
        }
        if (skin * 16 < w * h * 8 / 100) return null
        val boxW = right - left + 1
        val boxH = bottom - top + 1
        // eyes: the band from a fifth to a half of the box's height
        val eyeTop = top + boxH / 5
        val eyeBottom = top + boxH / 2
        fun dark(x0: Int, x1: Int): List<Int> = (eyeTop until eyeBottom).flatMap { y -> (x0 until x1).filter { x -> yuv.luma(x, y) < 50 } }
        val leftDark = dark(left, left + boxW / 2)
        val rightDark = dark(left + boxW / 2, right + 1)
        val eyeArea = boxW / 2 * (eyeBottom - eyeTop)
        val open = { d: List<Int> -> if (d.size * 200 >= eyeArea) 0.95f else 0.05f }
        val teeth = (bottom - boxH / 3..bottom).sumOf { y -> (left..right).count { x -> yuv.luma(x, y) > 200 && yuv.colourless(x, y) } }
        val smiling = if (teeth * 100 >= boxW * boxH / 3) 0.9f else 0.1f
        val eyes = leftDark + rightDark
        val turn = if (eyes.isEmpty()) 0f else (eyes.average().toFloat() - (left + boxW / 2f)) / (boxW / 2f) * 60f
        val classify = options.classificationMode == FaceDetectorOptions.CLASSIFICATION_MODE_ALL
        return Face(Rect(left, top, right + 1, bottom + 1), if (classify) smiling else null, if (classify) open(leftDark) else null,
            if (classify) open(rightDark) else null, turn, 0f, if (options.trackingEnabled) 1 else null)
    }

    override fun close() {}

    /** The frame's luma and chroma, read in the upright image's coordinates. */
    private class Yuv(private val data: ByteArray, private val fw: Int, private val fh: Int, private val rotation: Int) {
        val width = if (rotation % 180 == 0) fw else fh
        val height = if (rotation % 180 == 0) fh else fw

        private fun frameIndex(x: Int, y: Int): Pair<Int, Int> = when (rotation) {
            90 -> y to fh - 1 - x
            180 -> fw - 1 - x to fh - 1 - y
            270 -> fw - 1 - y to x
            else -> x to y
        }

        fun luma(x: Int, y: Int): Int = frameIndex(x, y).let { (fx, fy) -> data[fy * fw + fx].toInt() and 0xff }

        private fun chroma(x: Int, y: Int): Pair<Int, Int> = frameIndex(x, y).let { (fx, fy) ->
            val i = fw * fh + (fy / 2) * fw + (fx / 2) * 2
            (data[i + 1].toInt() and 0xff) to (data[i].toInt() and 0xff) // NV21: V then U; answers (Cb, Cr)
        }

        fun skin(x: Int, y: Int): Boolean = luma(x, y) > 60 && chroma(x, y).let { (cb, cr) -> cb in 77..127 && cr in 133..173 }

        fun colourless(x: Int, y: Int): Boolean = chroma(x, y).let { (cb, cr) -> cb in 118..138 && cr in 118..138 }

        companion object {
            fun of(image: InputImage): Yuv? {
                val bitmap = image.bitmapInternal
                if (bitmap != null) {
                    val out = ByteArray(bitmap.width * bitmap.height * 3 / 2 + 2)
                    val argb = IntArray(bitmap.width * bitmap.height)
                    bitmap.getPixels(argb, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                    var uv = bitmap.width * bitmap.height
                    for (y in 0 until bitmap.height) for (x in 0 until bitmap.width) {
                        val c = argb[y * bitmap.width + x]
                        val r = c shr 16 and 0xff; val g = c shr 8 and 0xff; val b = c and 0xff
                        out[y * bitmap.width + x] = (((66 * r + 129 * g + 25 * b + 128) shr 8) + 16).coerceIn(0, 255).toByte()
                        if (y % 2 == 0 && x % 2 == 0 && uv + 1 < out.size) {
                            out[uv++] = (((112 * r - 94 * g - 18 * b + 128) shr 8) + 128).coerceIn(0, 255).toByte()
                            out[uv++] = (((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128).coerceIn(0, 255).toByte()
                        }
                    }
                    return Yuv(out, bitmap.width, bitmap.height, image.rotationDegrees)
                }
                val buffer = image.byteBuffer ?: return null
                if (image.format != InputImage.IMAGE_FORMAT_NV21) return null
                val data = ByteArray(buffer.remaining())
                buffer.duplicate().get(data)
                return Yuv(data, image.width, image.height, image.rotationDegrees)
            }
        }
    }
}
