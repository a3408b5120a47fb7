/*
 * Sums up a run of challenges as per-gesture results and an overall verdict. Challenges whose
 * instruction is "SN" are skipped and the rest become GestureResult entries. The approved entries
 * are counted, and the test passes when that count reaches the minimum.
 */
package com.drareza.vuonboardingsdk.selfie.results;

import com.drareza.onboarding.Challenge;
import com.drareza.onboarding.GestureChallenge;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TestResult implements Serializable {
    private final int minimumValidGestures;
    private final int validGestures;
    private final int invalidGestures;
    private final boolean passedTest;
    private final List<GestureResult> gestureResults;

    public TestResult(int minimumValidGestures, List<Challenge> gestureChallenges){
        this.minimumValidGestures = minimumValidGestures;
        gestureResults = new ArrayList<>();
        for(Challenge c : gestureChallenges){
            // Every challenge that is not "SN" must be a GestureChallenge, or the cast throws
            // ClassCastException.
            if(!c.getInstruction().equals("SN"))
                gestureResults.add(new GestureResult((GestureChallenge) c));
        }
        // Must run after the loop has filled the list; for example, 4 results with 3 approved and
        // a minimum of 2 give 3 valid, 1 invalid and a pass.
        validGestures = getApprovedGestures();
        invalidGestures = gestureResults.size() - validGestures;
        passedTest = validGestures >= this.minimumValidGestures;
    }

    public List<GestureResult> getGestureResults() {
        return gestureResults;
    }
    public int getInvalidGestures() {
        return invalidGestures;
    }
    public int getMinimumValidGestures() {
        return minimumValidGestures;
    }
    public int getValidGestures() {
        return validGestures;
    }
    public boolean isPassedTest() {
        return passedTest;
    }

    private int getApprovedGestures(){
        int validGestures = 0;
        for(GestureResult g : gestureResults){
            validGestures = validGestures + ((g.isApproved()) ? 1 : 0);
        }
        return validGestures;
    }
}
