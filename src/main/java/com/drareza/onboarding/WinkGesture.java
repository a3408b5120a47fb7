/*
 * Gesture challenge that accepts a frame when exactly one eye is open relative to the baseline
 * face. evaluate first defers to GestureChallenge.evaluate. It then counts a correct frame and
 * records the closed eye, or counts an incorrect frame and fails when both or neither eye are
 * open. setFrame picks the instruction code and hint drawable from the last recorded side, then
 * stores the frame and the face.
 */
package com.drareza.onboarding;

import android.graphics.Bitmap;

import com.drareza.vuonboardingsdk.R;

public class WinkGesture extends GestureChallenge implements Challenge {

    private HeadTurnDirection winkSide;

    public WinkGesture(String name, int resource, int maxTimeMs, int validationFrames, String formatValidation) {
        // The initial hint image shows a randomly chosen eye.
        super(name, "key_closedEye",
                HeadTurnDirection.values()[(int) Math.round(Math.random())] == HeadTurnDirection.Left
                        ? R.drawable.gesture_winklefteye : R.drawable.gesture_winkrighteye,
                resource, maxTimeMs, validationFrames, formatValidation);

        index = R.raw.instruction_wink;
    }

    @Override
    public boolean evaluate(Face vuFace, FaceBaseline baseLineFace) {
        boolean result = super.evaluate(vuFace, baseLineFace);
        if (result) {
            // winkSide names the closed eye: left open with right closed records Right.
            if (GestureRules.isLeftEyeOpenRelative(vuFace, baseLineFace) && !GestureRules.isRightEyeOpenRelative(vuFace, baseLineFace)) {
                this.winkSide = HeadTurnDirection.Right;
                this.correctFrames++;
            } else if (GestureRules.isRightEyeOpenRelative(vuFace, baseLineFace) && !GestureRules.isLeftEyeOpenRelative(vuFace, baseLineFace)) {
                this.winkSide = HeadTurnDirection.Left;
                this.correctFrames++;
            } else {
                this.incorrectFrames++;
                result = false;
            }
        }
        return result;
    }

    @Override
    public int getMaxPercent() {
        return 50;
    }

    @Override
    public boolean setFrame(Bitmap frame, Face vuFace) {
        // Before any frame has passed, winkSide is null and the Left branch ("SBL") is used.
        if (winkSide == HeadTurnDirection.Right) {
            instruction = "SBR";
            resId = R.drawable.gesture_winkrighteye;
        } else {
            instruction = "SBL";
            resId = R.drawable.gesture_winklefteye;
        }
        this.bitmap = frame;
        this.face = vuFace;

        return true;
    }
}
