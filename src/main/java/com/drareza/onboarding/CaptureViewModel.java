/*
 * Holds document-capture state in an AndroidViewModel so it outlives configuration changes.
 * Callers push detection results through the setters and poll evaluateFrontSide or
 * evaluateBackSide. Those methods weigh the flags against the time since startTime and the side's
 * autocapture timeout from FlexIDParameters, returning 1 to finish, 0 to wait or -1 to fail.
 */
package com.drareza.onboarding;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.drareza.vuonboardingsdk.common.VuBarcodeScanner;
import com.drareza.vuonboardingsdk.flexibleIDCapture.parameters.FlexIDParameters;

import java.util.Date;

public class CaptureViewModel extends AndroidViewModel {

    private final FlexIDParameters parameters;
    private DocumentDetector documentDetector;
    private int retryCount;
    /**
     * Starts on the front side; isAutocaptureTimedOut uses this to pick the front or back timeout.
     */
    private boolean front = true;
    /**
     * Null until it is set or until the first timeout check fills it in.
     */
    private Date startTime;
    private Date lastCaptureTime;
    private boolean captureEnabled = false;
    private boolean barcodeDetected = false;
    private boolean faceDetected;
    private boolean documentFound;
    private VuBarcodeScanner barcodeScanner;
    private boolean captureLocked = false;
    private boolean frontDone = false;
    private boolean backDone = false;

    public void setBarcodeScanner(VuBarcodeScanner barcodeScanner) {
        this.barcodeScanner = barcodeScanner;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public int getFrontSteps() {
        return 4;
    }

    public int getBackSteps() {
        return 2;
    }

    public void setFront(boolean front) {
        this.front = front;
    }

    public DocumentDetector getDocumentDetector() {
        return documentDetector;
    }

    public Date getLastCaptureTime() {
        return lastCaptureTime;
    }

    public CaptureViewModel(Application application) {
        super(application);
        // Built with the application context, so the detector and its model do not hold on to an
        // activity.
        this.documentDetector = new DocumentDetector(application.getApplicationContext());
        this.parameters = new FlexIDParameters();
    }

    public FlexIDParameters getParameters() {
        return parameters;
    }

    public Date getStartTime() {
        return startTime;
    }

    public VuBarcodeScanner getBarcodeScanner() {
        return barcodeScanner;
    }

    public boolean isBackDone() {
        return backDone;
    }

    public boolean isFrontDone() {
        return frontDone;
    }

    public boolean isFaceDetected() {
        return faceDetected;
    }

    public boolean isCaptureEnabled() {
        return captureEnabled;
    }

    public boolean isFront() {
        return front;
    }

    public boolean isAutocaptureTimedOut() {
        // Lazily starts the clock, so the first check sees a zero gap and, with a non-negative
        // timeout, never reports a timeout.
        if (this.startTime == null) {
            this.startTime = new Date();
        }
        Date currentTime = new Date();
        // Example: 5000 ms since start against a front timeout of 4000 returns true; at 3000 ms it
        // returns false.
        long diff = currentTime.getTime() - this.startTime.getTime();
        if (this.front) {
            return diff > getParameters().getFrontAutocaptureTimeOut();
        } else {
            return diff > getParameters().getBackAutocaptureTimeOut();
        }

    }

    public boolean isDocumentFound() {
        return documentFound;
    }

    /**
     * Without this, a back-side check would count from the front side's start and could time out
     * at once.
     */
    public void resetStartTime() {
        this.startTime = new Date();
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Evalua las condiciones establecidas para verificar el estado de la captura
     * del frente del documento
     * @return int =  0. time out is not reached
     *             = -1. time out is reached
     *             =  1. conditions are meet
     */
    public int evaluateFrontSide() {
        // Any detected barcode finishes the front side at once, timed out or not. After a timeout,
        // a mandatory barcode with neither a barcode nor a face fails with -1 and leaves frontDone
        // false. Every other timeout finishes with 1, for example a mandatory barcode that is
        // missing while a face was seen.
        if (this.getParameters().getFrontBarcodeScanner() == FlexIDParameters.DetectionState.MANDATORY && this.isAutocaptureTimedOut() && this.barcodeDetected) {
            frontDone = true;
            return 1;
        }
        if (this.barcodeDetected) {
            frontDone = true;
            return 1;
        }

        if (this.isAutocaptureTimedOut() && this.getParameters().getFrontBarcodeScanner() == FlexIDParameters.DetectionState.MANDATORY && !this.barcodeDetected && !this.isFaceDetected()) {
            return -1;
        }
        if (this.isAutocaptureTimedOut()) {
            frontDone = true;
            return 1;
        }
        return 0;
    }

    public void setFaceDetected(boolean faceDetected) {
        this.faceDetected = faceDetected;
    }

    public void setCaptureEnabled(boolean captureEnabled) {
        this.captureEnabled = captureEnabled;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setDocumentFound(boolean documentFound) {
        this.documentFound = documentFound;
    }

    public int evaluateBackSide() {
        // Unlike the front side, nothing finishes before the timeout, even with a barcode, and the
        // face flag is ignored. After the timeout, a mandatory barcode scanner gives 1 if a
        // barcode was seen and -1 if not; otherwise the result is 1.
        if (this.getParameters().getBackBarcodeScanner() == FlexIDParameters.DetectionState.MANDATORY && this.isAutocaptureTimedOut() && this.barcodeDetected) {
            backDone = true;
            return 1;
        }

        if (this.isAutocaptureTimedOut() && this.getParameters().getBackBarcodeScanner() == FlexIDParameters.DetectionState.MANDATORY && !this.barcodeDetected) {
            return -1;
        }
        if (this.isAutocaptureTimedOut()) {
            backDone = true;
            return 1;
        }
        return 0;
    }

    public void setBarcodeDetected(boolean barcodeDetected) {
        this.barcodeDetected = barcodeDetected;
    }

    public void setLastCaptureTime(Date lastCaptureTime) {
        this.lastCaptureTime = lastCaptureTime;
    }

    public void setCaptureLocked(boolean captureLocked) {
        this.captureLocked = captureLocked;
    }

}
