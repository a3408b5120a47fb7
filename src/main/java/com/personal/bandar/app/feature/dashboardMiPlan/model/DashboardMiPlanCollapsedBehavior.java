/*
 * Tracks whether a section is collapsed and keeps the texts for its collapsed and expanded states.
 * It is the only model here with a field that changes after construction.
 */
package com.personal.bandar.app.feature.dashboardMiPlan.model;

import java.io.Serializable;

public class DashboardMiPlanCollapsedBehavior implements Serializable {

    // ==============
    // = ATTRIBUTES
    // ==============

    private static final String EMPTY_STRING = "";

    /**
     * Not final because toggle changes it after construction.
     */
    private boolean isCollapsed;
    private final String collapsedText, expandedText;

    // ==============
    // = CONSTRUCTOR
    // ==============

    public DashboardMiPlanCollapsedBehavior(Boolean isCollapsed, String collapsedText, String expandedText) {
        // A null Boolean means expanded. Unboxing a null directly would throw NullPointerException
        // instead.
        this.isCollapsed = isCollapsed == null ? false : isCollapsed;
        // Null texts become the empty string, so neither text getter ever returns null.
        this.collapsedText = collapsedText == null ? EMPTY_STRING : collapsedText;
        this.expandedText = expandedText == null ? EMPTY_STRING : expandedText;
    }

    // =================
    // = PUBLIC METHODS
    // =================

    public String getCollapsedText() {
        return collapsedText;
    }

    public String getExpandedText() {
        return expandedText;
    }

    public boolean isCollapsed() {
        return isCollapsed;
    }

    public void toggle() {
        // Flips the flag, so a call on true gives false. Two calls in a row restore the starting
        // state.
        isCollapsed = isCollapsed == false;
    }
}
