// Stand-in for ML Kit face detection (not served by the registry): no face model runs here, so no face is found.
package com.google.mlkit.vision.face

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

class FaceDetector internal constructor(val options: FaceDetectorOptions) : AutoCloseable {
    fun process(image: InputImage): Task<List<Face>> = Tasks.forResult(emptyList())

    override fun close() {}
}
