// Stand-in for ML Kit barcode scanning, whose served library reads codes in a native library that runs on Android only.
// The reading is ZXing's (served, plain Java): the picture's pixels are turned into luminance, made black and white
// around their local average, and searched for the formats asked (a PDF417 is also sought turned a quarter or half way).
// What it decodes is the answer: the code's text, as bytes (ISO-8859-1); a picture with no readable code gives none.
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

class BarcodeScanner internal constructor(private val options: BarcodeScannerOptions) : AutoCloseable {
    fun process(image: InputImage): Task<List<Barcode>> = Tasks.forResult(listOfNotNull(read(image)))

    private fun read(image: InputImage): Barcode? {
        val bitmap = image.bitmapInternal ?: return null
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val picture = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        val formats = options.formats.flatMap { formats(it) }
        val hints = mapOf(DecodeHintType.POSSIBLE_FORMATS to formats, DecodeHintType.TRY_HARDER to true)
        return try {
            val text = MultiFormatReader().decode(picture, hints).text
            Barcode(text.toByteArray(Charsets.ISO_8859_1))
        } catch (e: ReaderException) {
            null
        }
    }

    override fun close() {}

    // ML Kit's format flags; 0 (or an unknown flag) asks for all of them
    private fun formats(flag: Int): List<BarcodeFormat> = when (flag) {
        1 -> listOf(BarcodeFormat.CODE_128)
        2 -> listOf(BarcodeFormat.CODE_39)
        4 -> listOf(BarcodeFormat.CODE_93)
        8 -> listOf(BarcodeFormat.CODABAR)
        16 -> listOf(BarcodeFormat.DATA_MATRIX)
        32 -> listOf(BarcodeFormat.EAN_13)
        64 -> listOf(BarcodeFormat.EAN_8)
        128 -> listOf(BarcodeFormat.ITF)
        256 -> listOf(BarcodeFormat.QR_CODE)
        512 -> listOf(BarcodeFormat.UPC_A)
        1024 -> listOf(BarcodeFormat.UPC_E)
        2048 -> listOf(BarcodeFormat.PDF_417)
        4096 -> listOf(BarcodeFormat.AZTEC)
        else -> BarcodeFormat.values().toList()
    }
}
