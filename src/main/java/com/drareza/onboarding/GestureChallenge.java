/*
 * Shared state and behavior for a face-gesture step. The constructor fixes a duration, start()
 * stamps the clock and resets the frame counts, and setFrame stores the latest bitmap and face.
 * evaluate dispatches on the exact runtime class to a GestureRules check. Status and elapsed ratio
 * are both measured against that duration from the start time, while getResult compares the share
 * of correct frames with the percentage threshold. The gesture name and the turn direction both
 * depend on resId matching one specific drawable.
 */
package com.drareza.onboarding;

import android.graphics.Bitmap;

import com.drareza.vuonboardingsdk.R;

import java.util.Date;
import java.util.Random;

public abstract class GestureChallenge {
    public GestureChallenge(String name, String instruction, int resId, int minDuration, int maxDuration, int threshold, String description){
        // Durations arrive in seconds and are scaled to milliseconds; with min 2 and max 5,
        // nextInt(3000) + 2000 gives 2000 to 4999 ms. Equal bounds skip nextInt, which rejects a
        // zero bound, and give exactly max × 1000; minDuration must not exceed maxDuration, since
        // a negative bound makes nextInt throw.
        int range = 1000;
        this.threshold = threshold;
        this.description = description;
        this.name = name;
        this.instruction = instruction;
        this.durationMs = minDuration == maxDuration ? maxDuration * range: new Random().nextInt(maxDuration * range - minDuration * range) + minDuration * range; // Random duration
        this.requiredFrames = 10;
        this.minFrames = 5;
        this.resId = resId;
    }
    protected Bitmap bitmap;
    protected int correctFrames;
    protected int incorrectFrames;
    protected Face face;
    protected String instruction;
    protected int index;
    protected boolean completed = false;
    protected int durationMs;
    protected int requiredFrames;
    private final String name;
    private final String description;
    private final int threshold;
    protected int minFrames;
    protected int resId;
    private Date startTime;

    public boolean isEnabled() {
        return true;
    }

    public String getGestureName() {
        // Matches exact classes, so a further subclass of any listed gesture falls through to the
        // empty string.
        if (this.getClass().equals(NeutralGesture.class)){
            return "Neutral";
        }
        if (this.getClass().equals(SmileGesture.class)){
            return "Sonrisa";
        }
        if (this.getClass().equals(ClosedEyesGesture.class)){
            return "Ojos Cerrados";
        }
        if (this.getClass().equals(WinkGesture.class)){
            return this.resId == R.drawable.gesture_winklefteye? "Guiño Izquierdo": "Guiño Derecho";
        }
        if (this.getClass().equals(FaceTurnGesture.class)){
            return this.resId == R.drawable.gesture_movefaceleft? "Gesto no a Izquierda": "Gesto no a Derecha";
        }
        return "";
    }

    public int getResId() {
        return this.resId;
    }

    public int getMaxPercent() { return 100; }

    public Bitmap getBitmap() { return this.bitmap; }

    public String getErrorMessage()
    {
        return incorrectFrames > correctFrames ? "Frames incorrectos superan los correctos" : "n/a";
    }

    public boolean isCompleted() {
        return completed;
    }

    public void start() {
        startTime = new Date();
        completed = true;
        incorrectFrames = 0;
        correctFrames = 0;
    }

    public int getIndex() {
        return index;
    }

    public  String getName() { return name; }

    public  double getElapsedRatio() {

        double result = 0;

        // Nonzero only after start(), which sets both completed and startTime; 1500 ms into a 3000
        // ms duration gives 0.5, and the value keeps growing past 1.
        if (completed && startTime != null) {
            long duration = durationMs;
            long current = new Date().getTime()  - startTime.getTime();
            result = current / (1.0 * duration);
        }
        return result;
    }

    public String getDescription() {
        return description;
    }

    public String getLabel() {
        return GestureLabels.encodeToBase64(bitmap);
    }

    public int getCorrectFrames() {
        return correctFrames;
    }

    public int getIncorrectFrames() {
        return incorrectFrames;
    }

    public String getInstruction() {
        return instruction;
    }

    public CaptureStatus getResult() {
        // With 7 correct and 3 incorrect frames and threshold 60, 0.7 >= 0.6 gives Valid; with no
        // frames counted the division yields NaN, the comparison is false, and the result is
        // Invalid.
        return correctFrames / (1.0 * (incorrectFrames + correctFrames)) >= (threshold / 100.0) ? CaptureStatus.Valid : CaptureStatus.Invalid;
    }

    public String getSummary() {
        return String.format("Gesto %s", getGestureName()) + System.getProperty("line.separator") + String.format("Frames Correctos: %s Incorrectos: %s", correctFrames, incorrectFrames);
    }

    public CaptureStatus getStatus() {
        // Stays Processing before start() and until durationMs has elapsed, then reports Valid;
        // this method never returns Invalid.
        CaptureStatus result = CaptureStatus.Processing;

        if (startTime != null) {
            if (new Date().getTime() >= (startTime.getTime() + durationMs)) {
                result = CaptureStatus.Valid;
            }

        }

        return result;
    }

    public int getThreshold() {
        return threshold;
    }


    public boolean setFrame(Bitmap bmp, Face face){

        this.bitmap = bmp;
        this.face = face;

        return true;
    }
    public boolean evaluate(Face face, FaceBaseline baseLine){
        // Once completed is true the rules are not run again and the method keeps returning true.
        if (!completed){
            if (this.getClass().equals(NeutralGesture.class)){
                completed = GestureRules.isNeutral(face, baseLine);
            }
            if (this.getClass().equals(SmileGesture.class)){
                completed = GestureRules.isSmilingRelative(face, baseLine);
            }
            if (this.getClass().equals(ClosedEyesGesture.class)){
                completed = GestureRules.isEyesClosed(face, baseLine);
            }
            if (this.getClass().equals(WinkGesture.class)){
                completed = GestureRules.isWinking(face, baseLine);
            }
            if (this.getClass().equals(FaceTurnGesture.class)){
                // resId picks the direction: the left-turn drawable checks for a yaw of at least
                // 10, and any other resId uses the right-turn check.
                completed = this.resId == R.drawable.gesture_movefaceleft? GestureRules.isHeadTurnedLeft(face): GestureRules.isHeadTurnedRight(face);
            }

        }
        return completed;
    }
}
