/*
 * Per-gesture record holding correct and incorrect frame counts, angle measures, a name, a reason
 * text, a timestamp and a pass flag, filled through setters and read through getters. The
 * timestamp is stored as epoch milliseconds: the setter takes a Date and keeps only its getTime()
 * value, so the getter returns a long rather than a Date. Instances are collected into the
 * gestures list of SaveGestureLogBody.
 */
package com.drareza.vuonboardingsdk.service.api.models;

import java.util.Date;

public class GestureDetail {

    private int    correctFrames;
    private int    incorrectFrames;
    private int    maxAngleJump;
    private int    maxAngleReached;
    private String name;
    private String reason;
    /**
     * Milliseconds since the epoch; 0 until setTimeStamp is called.
     */
    private long   timeStamp;
    private int    uniqueAngles;
    /**
     * Primitive flag, so it reads false until set and can never be null.
     */
    private boolean validationSucceeded;


    public int getCorrectFrames() {
        return correctFrames;
    }

    public int getIncorrectFrames() {
        return incorrectFrames;
    }

    public int getMaxAngleJump() {
        return maxAngleJump;
    }

    public int getMaxAngleReached() {
        return maxAngleReached;
    }

    public String getName() {
        return name;
    }

    public String getReason() {
        return reason;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getUniqueAngles() {
        return uniqueAngles;
    }

    public boolean isValidationSucceeded() {
        return validationSucceeded;
    }

    public void setCorrectFrames(int correctFrames) {
        this.correctFrames = correctFrames;
    }

    public void setIncorrectFrames(int incorrectFrames) {
        this.incorrectFrames = incorrectFrames;
    }

    public void setMaxAngleJump(int maxAngleJump) {
        this.maxAngleJump = maxAngleJump;
    }

    public void setMaxAngleReached(int maxAngleReached) {
        this.maxAngleReached = maxAngleReached;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Converts the Date to epoch milliseconds at call time, so later changes to the passed Date do
     * not reach this object. A null argument throws NullPointerException.
     */
    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp.getTime();
    }

    public void setUniqueAngles(int uniqueAngles) {
        this.uniqueAngles = uniqueAngles;
    }

    public void setValidationSucceeded(boolean validationSucceeded) {
        this.validationSucceeded = validationSucceeded;
    }
}
