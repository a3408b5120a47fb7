// Stand-in for ML Kit face detection (not served by the registry): the entry point that hands out a detector.
package com.google.mlkit.vision.face

object FaceDetection {
    @JvmStatic
    fun getClient(options: FaceDetectorOptions): FaceDetector = FaceDetector(options)
}
