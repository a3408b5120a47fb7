// Stand-in for ML Kit face detection (not served by the registry): one detected face, as the callers read it.
package com.google.mlkit.vision.face

import android.graphics.Rect

class Face(
    val boundingBox: Rect,
    val smilingProbability: Float?,
    val leftEyeOpenProbability: Float?,
    val rightEyeOpenProbability: Float?,
    val headEulerAngleY: Float,
    val headEulerAngleZ: Float,
    val trackingId: Int?,
)
