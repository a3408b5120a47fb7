// Stand-in for ML Kit barcode scanning (its served reader is native, Android only): a code read from the picture.
package com.google.mlkit.vision.barcode.common

class Barcode(private val bytes: ByteArray?) {
    fun getRawBytes(): ByteArray? = bytes
}
