/*
 * A liveness challenge that accepts a frame only when the base GestureChallenge evaluation
 * succeeds and GestureRules reports the eyes closed. Such a frame counts as correct, and a frame
 * that passes the base check but fails the eyes rule counts as incorrect.
 */
package com.drareza.onboarding;

import com.drareza.vuonboardingsdk.R;

public class ClosedEyesGesture extends GestureChallenge implements Challenge{

    public ClosedEyesGesture(String currentKey, int minFrames, int totalFrames, int detectionMinimumScore, String receivedKey) {
        super(currentKey, "SCE", R.drawable.gesture_eyesclosed, minFrames, totalFrames, detectionMinimumScore, receivedKey);
        // Set after super so this challenge uses its own instruction resource.
        index = R.raw.instruction_eyes_closed;
    }

    @Override
    public boolean evaluate(Face face, FaceBaseline baseline) {
        // Frames that fail the base evaluation return false here without touching either counter.
        boolean score = super.evaluate(face, baseline);
        if(score){
            if(!GestureRules.isEyesClosed(face, baseline)) {
                //incorrect frame
                new StringBuilder().append("EyesClosed: ").append(face.getSmilingProbability()).append(" Left: ")
                        .append(face.getLeftEyeOpenProbability()).append(" Right: ").append(face.getRightEyeOpenProbability());
                incorrectFrames += 1;
                score = false;
            } else
                correctFrames += 1;
        }
        return score;
    }
}
