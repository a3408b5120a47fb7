/*
 * Wraps an ML Kit barcode client. The constructor turns the chosen formats into ML Kit format
 * flags once, and scan runs detection asynchronously on a bitmap with its rotation, reporting back
 * through ScanCallback. A scan whose task succeeds with barcodes carrying raw bytes calls
 * onBarcode once for each of them. onError is called when the task did not succeed or none of its
 * barcodes had raw bytes. release closes the client.
 */
package com.drareza.vuonboardingsdk.common;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class VuBarcodeScanner {

    private final BarcodeScanner detector;

    public VuBarcodeScanner(ArrayList<VuBarcodeFormat> barcodeFormats) {


        // A null or empty list falls back to ALL_FORMATS, which also guarantees that flags[0]
        // exists below.
        if (barcodeFormats == null || barcodeFormats.size() == 0) {
            barcodeFormats = new ArrayList<>();
            barcodeFormats.add(VuBarcodeFormat.FORMAT_ALL_FORMATS);
        }

        int[] flags = new int[barcodeFormats.size()];
        // Constants are matched by identity, and each one gets the ML Kit bit for its format; the
        // enum's own numbers are not consulted.
        for (int i = 0; i < barcodeFormats.size(); i++) {

            if (barcodeFormats.get(i) == VuBarcodeFormat.FORMAT_ALL_FORMATS) {
                flags[i] = 0;
            } else if (barcodeFormats.get(i) == VuBarcodeFormat.FORMAT_AZTEC) {
                flags[i] = 0x1000;
            } else if (barcodeFormats.get(i) == VuBarcodeFormat.FORMAT_CODABAR) {
                flags[i] = 0x0008;
            } else if (barcodeFormats.get(i) == VuBarcodeFormat.FORMAT_CODE_39) {
                flags[i] = 0x0002;
            } else if (barcodeFormats.get(i) == VuBarcodeFormat.FORMAT_CODE_128) {
                flags[i] = 0x0001;
            } else if (barcodeFormats.get(i) == VuBarcodeFormat.FORMAT_CODE_93) {
                flags[i] = 0x0004;
            } else if (barcodeFormats.get(i) == VuBarcodeFormat.FORMAT_DATA_MATRIX) {
                flags[i] = 0x0010;
            } else if (barcodeFormats.get(i) == VuBarcodeFormat.FORMAT_EAN_8) {
                flags[i] = 0x0040;
            } else if (barcodeFormats.get(i) == VuBarcodeFormat.FORMAT_EAN_13) {
                flags[i] = 0x0020;
            } else if (barcodeFormats.get(i) == VuBarcodeFormat.FORMAT_ITF) {
                flags[i] = 0x0080;
            } else if (barcodeFormats.get(i) == VuBarcodeFormat.FORMAT_PDF417) {
                flags[i] = 0x0800;
            } else if (barcodeFormats.get(i) == VuBarcodeFormat.FORMAT_QR_CODE) {
                flags[i] = 0x0100;
            } else if (barcodeFormats.get(i) == VuBarcodeFormat.FORMAT_UPC_A) {
                flags[i] = 0x0200;
            } else if (barcodeFormats.get(i) == VuBarcodeFormat.FORMAT_UPC_E) {
                flags[i] = 0x0400;
            }
        }
        // setBarcodeFormats ORs the first flag with the whole array, so repeating flags[0] changes
        // nothing; QR_CODE plus PDF417 gives 0x0100 | 0x0800 = 0x0900.
        BarcodeScannerOptions detectorOptions = new BarcodeScannerOptions.Builder()
                .setBarcodeFormats(flags[0], flags)
                .build();

        detector = BarcodeScanning.getClient(detectorOptions);


    }

    public void release() {
        if (detector != null) {
            detector.close();
        }
    }

    public void scan(Bitmap image, int rotation, final ScanCallback callback) {
        InputImage inputImage = InputImage.fromBitmap(image, rotation);
        // Returns at once; the listeners run when ML Kit finishes, and failures are only printed
        // before notifyComplete reports onError.
        detector.process(inputImage)
                .addOnSuccessListener(barcodes -> notifyResults(callback, barcodes))
                .addOnFailureListener(Throwable::printStackTrace)
                .addOnCompleteListener(task -> notifyComplete(callback, task));
    }


    private void notifyResults(ScanCallback callback, List<com.google.mlkit.vision.barcode.common.Barcode> addedBarcodes) {
        // Barcodes without raw bytes are skipped, which matches the test notifyComplete uses to
        // decide whether anything was reported.
        if (!addedBarcodes.isEmpty()) {
            for (com.google.mlkit.vision.barcode.common.Barcode b : addedBarcodes) {
                if (b.getRawBytes() != null)
                {
                    callback.onBarcode(new VuBarcodeScanner.Barcode(toText(b)));
                }
            }
        }
    }

    /**
     * Called on every completion, success included; onError fires only when the task did not
     * succeed or no barcode was reported through onBarcode, so each scan ends in one of the two.
     */
    private static void notifyComplete(ScanCallback callback, Task<List<com.google.mlkit.vision.barcode.common.Barcode>> task) {
        boolean reported = false;
        // The success check comes first because getResult on a failed task throws.
        if (task.isSuccessful() && task.getResult() != null) {
            for (com.google.mlkit.vision.barcode.common.Barcode b : task.getResult()) {
                if (b.getRawBytes() != null) {
                    reported = true;
                    break;
                }
            }
        }
        if (!reported) {
            callback.onError();
        }
    }

    private String toText(com.google.mlkit.vision.barcode.common.Barcode barcode) {
        if (barcode == null || barcode.getRawBytes() == null) {
            return "";
        }
        // ISO-8859-1 maps each byte to the character with the same code, 0 to 255, so any byte
        // sequence decodes without replacement; byte 0xE9 becomes é.
        return new String(barcode.getRawBytes(), StandardCharsets.ISO_8859_1);
    }

    public interface ScanCallback {
        void onError();

        void onBarcode(Barcode barcode);
    }

    /**
     * Immutable holder for the decoded text passed to onBarcode.
     */
    public static class Barcode {
        private final String value;

        public Barcode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum VuBarcodeFormat {
        FORMAT_ALL_FORMATS(0),
        FORMAT_AZTEC(1),
        FORMAT_CODABAR(2),
        FORMAT_CODE_39(3),
        FORMAT_CODE_128(4),
        FORMAT_CODE_93(5),
        FORMAT_DATA_MATRIX(6),
        FORMAT_EAN_13(6),
        FORMAT_EAN_8(8),
        FORMAT_ITF(9),
        FORMAT_PDF417(10),
        FORMAT_QR_CODE(11),
        FORMAT_UPC_A(12),
        FORMAT_UPC_E(13);

        /**
         * Carried by each constant and exposed by getValue, but the constructor's flag mapping
         * does not read it.
         */
        final int value;

        VuBarcodeFormat(int i) {
            this.value = i;
        }

        public int getValue() {
            return this.value;
        }
}
}
