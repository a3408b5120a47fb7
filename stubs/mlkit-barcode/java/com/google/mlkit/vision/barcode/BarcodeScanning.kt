// Stand-in for ML Kit barcode scanning, whose served library reads codes in a native library that runs on Android
// only: the entry point that hands out a scanner.
package com.google.mlkit.vision.barcode

object BarcodeScanning {
    @JvmStatic
    fun getClient(options: BarcodeScannerOptions): BarcodeScanner = BarcodeScanner(options)
}
