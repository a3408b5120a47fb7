/*
 * Immutable snapshot of a plan's SMS, voice-minute and data allowances, each kept as a total and
 * an available amount. Data also carries a display text and a unit string. Each of the three kinds
 * has its own color string and Runnable. The counts are boxed Integers, so any of them can be
 * null, and code that unboxes them through arithmetic or comparison must check for null first.
 */
package com.personal.bandar.app.feature.dashboard.model;

import java.io.Serializable;

public class DashboardPlan implements Serializable {
    // Sms
    private final Integer smsTotal;
    private final Integer smsAvailable;
    // Voice
    private final Integer voiceMinutesTotal;
    private final Integer voiceMinutesAvailable;
    // Data
    private final Integer dataTotal;
    /**
     * Nothing ties an available amount to its total. An available value above the total, or a
     * negative one, is stored and returned unchanged.
     */
    private final Integer dataAvailable;
    /**
     * Stored independently of dataAvailable and dataUnit. Nothing here derives the text from the
     * number, so the two can differ.
     */
    private final String dataAvailableText;
    private final String dataUnit;
    // Colors
    private final String smsColor;
    private final String voiceColor;
    private final String dataColor;
    // Actions
    private final Runnable smsAction;
    private final Runnable voiceAction;
    private final Runnable dataAction;

    /**
     * Fourteen positional arguments, many of the same type. Each Integer pair goes total then
     * available, and the colors and actions both follow the order sms, voice, data. Swapping two
     * arguments of the same type compiles silently, and no argument is checked for null.
     */
    public DashboardPlan(Integer smsTotal, Integer smsAvailable,
                         Integer voiceMinutesTotal, Integer voiceMinutesAvailable,
                         Integer dataTotal, Integer dataAvailable, String dataAvailableText, String dataUnit,
                         String smsColor, String voiceColor, String dataColor,
                         Runnable smsAction, Runnable voiceAction, Runnable dataAction) {
        this.smsTotal = smsTotal;
        this.smsAvailable = smsAvailable;
        this.voiceMinutesTotal = voiceMinutesTotal;
        this.voiceMinutesAvailable = voiceMinutesAvailable;
        this.dataTotal = dataTotal;
        this.dataAvailable = dataAvailable;
        this.dataAvailableText = dataAvailableText;
        this.dataUnit = dataUnit;
        this.smsColor = smsColor;
        this.voiceColor = voiceColor;
        this.dataColor = dataColor;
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

    public String getDataColor() {
        return dataColor;
    }

    public Integer getDataTotal() {
        return dataTotal;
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

    public String getSmsColor() {
        return smsColor;
    }

    public Integer getSmsTotal() {
        return smsTotal;
    }

    public Runnable getVoiceAction() {
        return voiceAction;
    }

    public String getVoiceColor() {
        return voiceColor;
    }

    public Integer getVoiceMinutesAvailable() {
        return voiceMinutesAvailable;
    }

    public Integer getVoiceMinutesTotal() {
        return voiceMinutesTotal;
    }
}
