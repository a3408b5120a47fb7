/*
 * Holds a face match result as a float confidence and an identical flag, which start as 0 and
 * false.
 */
package com.drareza.vuonboardingsdk.service.api.models;

public class UserLogin {

    float confidence;
    boolean isIdentical;

    public float getConfidence() {
        return confidence;
    }

    public boolean isIdentical() {
        return isIdentical;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    /**
     * setIdentical writes the isIdentical field, and isIdentical() reads it back.
     */
    public void setIdentical(boolean identical) {
        isIdentical = identical;
    }
}
