package com.drareza.onboarding;

/**
 * Mean smile and eye-open probabilities of a user's neutral face, against which the gestures are
 * judged.
 */
public class FaceBaseline {

    private final float smile;
    private final float rightEye;
    private final float leftEye;

    public FaceBaseline(float smile, float rightEye, float leftEye) {
        this.smile = smile;
        this.rightEye = rightEye;
        this.leftEye = leftEye;
    }

    public float getSmile() {
        return smile;
    }

    public float getRightEye() {
        return rightEye;
    }

    public float getLeftEye() {
        return leftEye;
    }
}
