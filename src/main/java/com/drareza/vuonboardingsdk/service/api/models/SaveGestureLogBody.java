/*
 * Body grouping a list of GestureDetail records with a begin and end time, an onboarding id, a
 * transaction id and an overall pass flag. Both times are taken as Date and stored as epoch
 * milliseconds, the same convention GestureDetail uses for its own timestamp.
 */
package com.drareza.vuonboardingsdk.service.api.models;

import java.util.Date;
import java.util.List;

public class SaveGestureLogBody {

    /**
     * Epoch milliseconds. Both times stay 0 until their setters run, so endDate minus beginDate
     * gives a span only once both are set.
     */
    private long beginDate;
    private long endDate;

    private List<GestureDetail> gestures;
    private long onboardingId;
    private String transactionId;

    private boolean validationSucceeded;

    public long getBeginDate() {
        return beginDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public List<GestureDetail> getGestures() {
        return gestures;
    }

    public long getOnboardingId() {
        return onboardingId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public boolean isValidationSucceeded() {
        return validationSucceeded;
    }

    /**
     * getTime() is called on the argument directly, so a null Date throws NullPointerException.
     */
    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate.getTime();
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate.getTime();
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up in this body.
     */
    public void setGestures(List<GestureDetail> gestures) {
        this.gestures = gestures;
    }

    public void setOnboardingId(long onboardingId) {
        this.onboardingId = onboardingId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setValidationSucceeded(boolean validationSucceeded) {
        this.validationSucceeded = validationSucceeded;
    }
}
