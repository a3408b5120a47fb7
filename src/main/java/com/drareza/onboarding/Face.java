package com.drareza.onboarding;

import android.graphics.PointF;

/**
 * Immutable snapshot of one detected face. Missing id or probabilities become 0, so "unknown"
 * cannot be told apart from a real 0.
 */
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

    public Face(Qh.a_2 face) {
        this.id = face.i() != null ? face.i() : 0;
        // Position is the top-left corner of the bounding box, not its center.
        this.position = new PointF(face.a().left, face.a().top);
        this.width = face.a().width();
        this.height = face.a().height();
        this.smilingProbability = face.h() != null ? face.h() : 0;
        this.leftEyeOpenProbability = face.f() != null ? face.f() : 0;
        this.rightEyeOpenProbability = face.g() != null ? face.g() : 0;
        this.eulerY = face.c();
        this.eulerZ = face.d();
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
        // The label "VuFace" is kept as written, so logs and parsers that expect it still match.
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
