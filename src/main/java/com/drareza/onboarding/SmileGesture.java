/*
 * Smile challenge: a frame counts as correct only when the base gesture check accepts it and
 * GestureRules judges the face smiling relative to its baseline, otherwise as incorrect.
 */
package com.drareza.onboarding;

import com.drareza.vuonboardingsdk.R;

public class SmileGesture extends GestureChallenge implements Challenge {
    public SmileGesture(String description, int rFrames, int wFrames, int duration, String instruction) {
        super(description, "SS", R.drawable.gesture_smile, rFrames, wFrames, duration, instruction);
        index = R.raw.instruction_smile;
    }

    @Override
    public boolean evaluate(Face face, FaceBaseline event) {

        // Frames the base check rejects return false and count toward neither tally.
        if (super.evaluate(face, event)) {

            new StringBuilder().append("Smile: ").append(face.getSmilingProbability()).append(" Left: ")
                    .append(face.getLeftEyeOpenProbability()).append(" Right: ")
                    .append(face.getRightEyeOpenProbability());

            if(!GestureRules.isSmilingRelative(face,event)) {

                incorrectFrames++;

                return false;

            }

            correctFrames++;
            return true;
        }
        return false;
    }
}
