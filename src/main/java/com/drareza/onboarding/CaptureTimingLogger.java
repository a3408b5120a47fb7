/*
 * Measures the milliseconds between successive capture milestones of one activity. Every method
 * takes the gap since the shared lastTimestamp and builds a label and a " (N ms)" text from it. It
 * then moves lastTimestamp to now, so each interval runs from the previous milestone rather than
 * from the start. Milestones guarded by a flag count at most once per instance; camera init and
 * error have no flag and are measured on every call.
 */
package com.drareza.onboarding;

import android.app.Activity;

import java.util.Date;

public class CaptureTimingLogger {

    /**
     * Only the activity's simple class name is kept, not the activity itself.
     */
    private final String activityName;
    /**
     * Baseline for the next interval; it is set at construction, so the first milestone is
     * measured from when the logger was made.
     */
    private Date lastTimestamp;
    /**
     * One-shot flags; once set, the matching method does nothing until same-package code clears
     * the flag.
     */
    boolean frontProcessingLogged = false;
    boolean backProcessingLogged = false;
    boolean frontFinishedLogged = false;
    boolean backFinishedLogged = false;
    boolean barcodeLogged = false;
    boolean faceLogged = false;


    public CaptureTimingLogger(Activity activity) {
        this.activityName = activity.getClass().getSimpleName();
        this.lastTimestamp = new Date();
    }

    public void logBarcodeOk() {
        if (!barcodeLogged) {
            String msgStart = "Barcode Detection OK";
            // If lastTimestamp is 1500 ms old, time is 1500 and msgTime becomes " (1500 ms)".
            long time = new Date().getTime() - lastTimestamp.getTime();
            String msgTime = " (" + time + " ms)";
            barcodeLogged = true;
            lastTimestamp = new Date();
         }
    }

    public void logFaceOk() {
        if (!faceLogged) {
            String msgStart = "Face Detection OK";
            long time = new Date().getTime() - lastTimestamp.getTime();
            String msgTime = " (" + time + " ms)";
            faceLogged = true;
            lastTimestamp = new Date();
        }
    }

    public void logFrontFinished() {
        if (!frontFinishedLogged) {
            String msgStart = "Finished Back";
            long time = new Date().getTime() - lastTimestamp.getTime();
            String msgTime = " (" + time + " ms)";
            lastTimestamp = new Date();
            frontFinishedLogged = true;
            lastTimestamp = new Date();
        }
    }

    public void logBackFinished() {
        if (!backFinishedLogged) {
            String msgStart = "Finished Front";
            long time = new Date().getTime() - lastTimestamp.getTime();
            String msgTime = " (" + time + " ms)";
            lastTimestamp = new Date();
            backFinishedLogged = true;
            lastTimestamp = new Date();
        }
    }

    /**
     * No flag here, so each call measures and resets the baseline.
     */
    public void logCameraInit() {
        String msgStart = "Initializing Camera";
        long time = new Date().getTime() - lastTimestamp.getTime();
        String msgTime = " (" + time + " ms)";
        lastTimestamp = new Date();
    }

    public void logBackProcessing() {
        if (!backProcessingLogged) {
            String msgStart = "Processing Back";
            long time = new Date().getTime() - lastTimestamp.getTime();
            String msgTime = " (" + time + " ms)";
            backProcessingLogged = true;
            lastTimestamp = new Date();
        }
    }

    public void logFrontProcessing() {
        if (!frontProcessingLogged) {
            String msgStart = "Processing Front";
            long time = new Date().getTime() - lastTimestamp.getTime();
            String msgTime = " (" + time + " ms)";
            frontProcessingLogged = true;
            lastTimestamp = new Date();
        }
    }

    public void logError() {
        String msgStart = "Show error";
        long time = new Date().getTime() - lastTimestamp.getTime();
        String msgTime = " (" + time + " ms)";
        lastTimestamp = new Date();
    }

}
