/*
 * Captures one gesture challenge's outcome as a serializable snapshot: instruction, name, frame
 * counts and threshold, plus a percentage score and the approval flag.
 */
package com.drareza.vuonboardingsdk.selfie.results;

import com.drareza.onboarding.CaptureStatus;
import com.drareza.onboarding.GestureChallenge;

import java.io.Serializable;

public class GestureResult implements Serializable {
    private final String gestureCode;
    private final String gestureName;
    private final int validFrames;
    private final int invalidFrames;
    private final int minimumScore;
    private final int score;
    private final boolean approved;

    public GestureResult(GestureChallenge gestureChallenge){
        this.gestureCode = gestureChallenge.getInstruction();
        this.gestureName = gestureChallenge.getGestureName();
        this.validFrames = gestureChallenge.getCorrectFrames();
        this.invalidFrames = gestureChallenge.getIncorrectFrames();
        this.minimumScore = gestureChallenge.getThreshold();
        // Share of valid frames as a rounded percentage: 2 valid and 1 invalid give 66.67, rounded
        // to 67; with no frames at all, 0/0 is NaN and Math.round returns 0.
        this.score = (int)Math.round(((double)validFrames / (invalidFrames + validFrames)) * 100);
        // Approval comes from the challenge's own status, not from comparing score with
        // minimumScore.
        this.approved = gestureChallenge.getResult() == CaptureStatus.Valid;
    }

    public String getGestureCode() {
        return gestureCode;
    }
    public String getGestureName() {
        return gestureName;
    }
    public int getInvalidFrames() {
        return invalidFrames;
    }
    public int getMinimumScore() {
        return minimumScore;
    }
    public int getScore() {
        return score;
    }
    public int getValidFrames() {
        return validFrames;
    }
    public boolean isApproved() {
        return approved;
    }
}
