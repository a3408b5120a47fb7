/*
 * Request body that logs one selfie capture under a trace id. The constructor copies the gesture
 * counts, the pass flag and the gesture result list out of a TestResult. The trace id, the times
 * and the capture response number are set afterwards through setters.
 */
package com.drareza.vuonboardingsdk.service.api.models.onboarding;

import com.drareza.vuonboardingsdk.selfie.results.GestureResult;
import com.drareza.vuonboardingsdk.selfie.results.TestResult;

import java.util.Date;
import java.util.List;

/**
 * Trace log of one selfie capture: the gesture results of the test, when it ran and how it ended.
 */
public class SaveSelfieLogBody {

    private String traceId;
    private Date beginAt;
    private Date endAt;
    private int captureResponseNumber;
    private int minimumValidGestures;
    private int validGestures;
    private int invalidGestures;
    private boolean passedTest;
    private List<GestureResult> gestureResults;

    public SaveSelfieLogBody(TestResult result) {
        // A null result leaves the counts at 0, the pass flag false and the gesture list null, so
        // the body still logs the trace and the times.
        if (result != null) {
            this.minimumValidGestures = result.getMinimumValidGestures();
            this.validGestures = result.getValidGestures();
            this.invalidGestures = result.getInvalidGestures();
            this.passedTest = result.isPassedTest();
            this.gestureResults = result.getGestureResults();
        }
    }

    public String getTraceId() {
        return traceId;
    }

    public Date getBeginAt() {
        return beginAt;
    }

    public Date getEndAt() {
        return endAt;
    }

    public int getCaptureResponseNumber() {
        return captureResponseNumber;
    }

    public List<GestureResult> getGestureResults() {
        return gestureResults;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setBeginAt(Date beginAt) {
        this.beginAt = beginAt;
    }

    public void setEndAt(Date endAt) {
        this.endAt = endAt;
    }

    public void setCaptureResponseNumber(int captureResponseNumber) {
        this.captureResponseNumber = captureResponseNumber;
    }
}
