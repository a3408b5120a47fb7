/*
 * Fixed snapshot of an ML Kit face result that keeps only the values the onboarding checks read.
 * The constructor takes the bounding box's top-left corner as the position, the box's width and
 * height, the tracking id, three classification probabilities, and the Y and Z head Euler angles.
 * Missing optional values become 0. An untracked face therefore gets id 0, and a probability ML
 * Kit did not compute cannot be told apart from a real probability of 0.
 */
package com.drareza.onboarding;

import android.graphics.PointF;

public class Face {

    private final int id;
    private final PointF position;
    private final float width;
    private final float height;
    private final float smilingProbability;
    private final float leftEyeOpenProbability;
    private final float rightEyeOpenProbability;
    private final float eulerY;
    private final float eulerZ;

    public Face(com.google.mlkit.vision.face.Face face) {
        // getTrackingId is null when the detector was built without tracking, so every such face
        // has id 0.
        this.id = face.getTrackingId() != null ? face.getTrackingId() : 0;
        // The position and size are in the coordinates of the image given to the detector, not of
        // any view.
        this.position = new PointF(face.getBoundingBox().left, face.getBoundingBox().top);
        this.width = face.getBoundingBox().width();
        this.height = face.getBoundingBox().height();
        this.smilingProbability = face.getSmilingProbability() != null ? face.getSmilingProbability() : 0;
        this.leftEyeOpenProbability = face.getLeftEyeOpenProbability() != null ? face.getLeftEyeOpenProbability() : 0;
        this.rightEyeOpenProbability = face.getRightEyeOpenProbability() != null ? face.getRightEyeOpenProbability() : 0;
        this.eulerY = face.getHeadEulerAngleY();
        this.eulerZ = face.getHeadEulerAngleZ();
    }

    public float getEulerY() {
        return eulerY;
    }

    public float getEulerZ() {
        return eulerZ;
    }

    public float getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public float getLeftEyeOpenProbability() {
        return leftEyeOpenProbability;
    }

    public PointF getPosition() {
        return position;
    }

    public float getRightEyeOpenProbability() {
        return rightEyeOpenProbability;
    }

    public float getSmilingProbability() {
        return smilingProbability;
    }

    public float getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return "VuFace{" +
                "id=" + id +
                ", position=" + position +
                ", width=" + width +
                ", height=" + height +
                ", smilingProbability=" + smilingProbability +
                ", leftEyeOpenProbability=" + leftEyeOpenProbability +
                ", rightEyeOpenProbability=" + rightEyeOpenProbability +
                ", eulerY=" + eulerY +
                ", eulerZ=" + eulerZ +
                '}';
    }
}
