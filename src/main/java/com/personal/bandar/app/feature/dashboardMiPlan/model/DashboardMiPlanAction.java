/*
 * Holds one button's title, its foreground, background and border colour strings, and the Runnable
 * to run when it is pressed. Every value is stored exactly as passed, with no null checks. Colours
 * stay as raw strings and are not parsed here.
 */
package com.personal.bandar.app.feature.dashboardMiPlan.model;

import java.io.Serializable;

public class DashboardMiPlanAction implements Serializable {

    // =============
    // = ATTRIBUTES
    // =============

    private final String title, foregroundColor, backgroundColor, borderColor;
    /**
     * Stored as given, so it may be null.
     */
    private final Runnable action;

    // =============
    // = CONSTRUCTOR
    // =============

    public DashboardMiPlanAction(String title, String foregroundColor, String backgroundColor, String borderColor, Runnable action) {
        this.title = title;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.action = action;
    }

    // =================
    // = PUBLIC METHODS
    // =================

    public Runnable getAction() {
        return action;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public String getForegroundColor() {
        return foregroundColor;
    }

    public String getTitle() {
        return title;
    }
}
