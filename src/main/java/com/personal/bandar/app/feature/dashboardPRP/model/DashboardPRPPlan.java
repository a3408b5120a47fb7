/*
 * Immutable, serializable snapshot of a plan's remaining allowance (SMS, voice minutes, data),
 * each paired with its own Runnable. The view receives these figures as strings, so the Integers
 * have to be formatted before display.
 */
package com.personal.bandar.app.feature.dashboardPRP.model;

import java.io.Serializable;

public class DashboardPRPPlan implements Serializable {

    /**
     * Boxed Integers, so each count may be null; callers must check before unboxing, since
     * auto-unboxing a null throws NullPointerException.
     */
    private final Integer smsAvailable;
    private final Integer voiceMinutesAvailable;
    private final Integer dataAvailable;

    /**
     * Text form of the data allowance kept next to the numeric dataAvailable, with the unit held
     * separately in dataUnit.
     */
    private final String dataAvailableText;
    private final String dataUnit;


    private final Runnable smsAction;
    private final Runnable voiceAction;
    private final Runnable dataAction;

    public DashboardPRPPlan(Integer smsAvailable, Integer voiceMinutesAvailable, Integer dataAvailable, String dataAvailableText, String dataUnit, Runnable smsAction, Runnable voiceAction, Runnable dataAction) {
        this.smsAvailable = smsAvailable;
        this.voiceMinutesAvailable = voiceMinutesAvailable;
        this.dataAvailable = dataAvailable;
        this.dataAvailableText = dataAvailableText;
        this.dataUnit = dataUnit;
        this.smsAction = smsAction;
        this.voiceAction = voiceAction;
        this.dataAction = dataAction;
    }

    public Runnable getDataAction() {
        return dataAction;
    }

    public Integer getDataAvailable() {
        return dataAvailable;
    }

    public String getDataAvailableText() {
        return dataAvailableText;
    }

    public String getDataUnit() {
        return dataUnit;
    }

    public Runnable getSmsAction() {
        return smsAction;
    }

    public Integer getSmsAvailable() {
        return smsAvailable;
    }

    public Runnable getVoiceAction() {
        return voiceAction;
    }

    public Integer getVoiceMinutesAvailable() {
        return voiceMinutesAvailable;
    }

}
