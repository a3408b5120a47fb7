/*
 * Mutable body describing one logged event: its name and description, an operation id, a
 * transaction id and a start time. The start time is stored as epoch milliseconds, so it goes into
 * the setter as a Date and comes back from the getter as a long.
 */
package com.drareza.vuonboardingsdk.service.api.models;

import java.util.Date;

public class OnboardingLogInfoBody {
    private String event;
    private String eventDescription;
    private long operationId;
    /**
     * Epoch milliseconds; stays 0 until setStartDateTime runs.
     */
    private long startDateTime;
    private String transactionId;

    public String getEvent() {
        return event;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public long getOperationId() {
        return operationId;
    }

    public long getStartDateTime() {
        return startDateTime;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public void setOperationId(long operationId) {
        this.operationId = operationId;
    }

    /**
     * Takes the Date's millisecond value at call time, so later edits to that Date are not seen
     * here. Passing null throws NullPointerException.
     */
    public void setStartDateTime(Date startDateTime) {
        this.startDateTime = startDateTime.getTime();
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
