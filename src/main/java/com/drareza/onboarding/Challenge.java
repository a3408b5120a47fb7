/*
 * Contract for a timed face-gesture step: setFrame takes a frame and its detected face, evaluate
 * checks the face against a baseline, start begins the timer, and the getters report status,
 * result, frame counts and display text.
 */
package com.drareza.onboarding;

import android.graphics.Bitmap;

public interface Challenge {
    boolean isEnabled();

    boolean setFrame(Bitmap bmp, Face face);

    boolean evaluate(Face currentFace, FaceBaseline initialFace);

    String getGestureName();

    int getResId();

    int getMaxPercent();

    Bitmap getBitmap();

    String getErrorMessage();

    boolean isCompleted();

    void start();

    int getIndex();

    String getName();

    double getElapsedRatio();

    String getDescription();

    String getLabel();

    int getCorrectFrames();

    int getIncorrectFrames();

    String getInstruction();

    CaptureStatus getResult();

    String getSummary();

    CaptureStatus getStatus();
}
