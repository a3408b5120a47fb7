package com.drareza.onboarding;

import com.drareza.vuonboardingsdk.R;

/**
 * Implements neutral gesture
 */
public class NeutralGesture extends GestureChallenge implements Challenge {

    // Constructor
    public NeutralGesture(String description, int requiredFrames, int framesTarget, String username) {
        // Passes the fixed code "SN", the neutral drawable and a constant 100 to the base gesture
        // setup; the caller supplies frame counts and username.
        super(description, "SN", R.drawable.gesture_neutral, requiredFrames, framesTarget, 100, username);
        this.index = R.raw.instruction_neutral;
    }

    // Evaluate face; return true if the frame passes the inherited checks and is neutral
    @Override
    public boolean evaluate(Face face, FaceBaseline baseline) {
        // First just call inherited method
        boolean result = super.evaluate(face, baseline);
        // Now only measure correct if super returned true
        if (result) {
           // Only frames already accepted by the base checks reach here, so each one counts
           // exactly once as correct or incorrect.
           if (GestureRules.isNeutral(face, baseline)){
                correctFrames++;
                result = true;
            } else {
                // diagnostic text, built but not output
                new StringBuilder().append("Neutral: ").append(face.getSmilingProbability()).append(" Left: ").append(face.getLeftEyeOpenProbability()).append(" Right: ").append(face.getRightEyeOpenProbability());
                // A rejected neutral test counts as incorrect and makes evaluate return false even
                // though the base checks passed.
                incorrectFrames++;
                result = false;
            }
        }
        return result;
    }
}
