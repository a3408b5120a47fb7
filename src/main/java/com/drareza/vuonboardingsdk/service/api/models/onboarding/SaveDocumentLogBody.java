/*
 * Mutable request body that logs one document capture screen under a trace id: the screen's id,
 * its start and end times and the capture response number. Callers set the fields one by one
 * before the body is sent.
 */
package com.drareza.vuonboardingsdk.service.api.models.onboarding;

import java.util.Date;

/**
 * Trace log of one document capture screen: which screen, when it ran and how it ended.
 */
public class SaveDocumentLogBody {

    private String traceId;
    /**
     * These primitive ints default to 0 when never set, unlike the trace id and dates, which stay
     * null.
     */
    private int screenId;
    private Date beginAt;
    private Date endAt;
    private int captureResponseNumber;

    public String getTraceId() {
        return traceId;
    }

    public int getScreenId() {
        return screenId;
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

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setScreenId(int screenId) {
        this.screenId = screenId;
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
