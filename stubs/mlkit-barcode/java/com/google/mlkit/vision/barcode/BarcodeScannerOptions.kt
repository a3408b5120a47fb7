// Stand-in for ML Kit barcode scanning (its served reader is native, Android only): the formats a scanner looks for,
// as ML Kit's format flags (0: all formats).
package com.google.mlkit.vision.barcode

class BarcodeScannerOptions private constructor(val formats: Set<Int>) {
    class Builder {
        private var formats = emptySet<Int>()

        fun setBarcodeFormats(format: Int, vararg more: Int) = apply { formats = setOf(format) + more.toSet() }

        fun build() = BarcodeScannerOptions(formats)
    }
}
