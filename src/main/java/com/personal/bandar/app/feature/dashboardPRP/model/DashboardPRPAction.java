/*
 * Immutable, serializable holder for one tappable button: its title, three color strings and the
 * Runnable to run on press, exposed only through getters.
 */
package com.personal.bandar.app.feature.dashboardPRP.model;

import java.io.Serializable;

public class DashboardPRPAction implements Serializable {

    private final String title;
    /**
     * Colors stay as strings here; the view interface takes int colors, so they must be converted
     * before display.
     */
    private final String foregroundColor;
    private final String backgroundColor;
    private final String borderColor;

    private final Runnable action;

    public DashboardPRPAction(String title, String foregroundColor, String backgroundColor, String borderColor, Runnable action) {
        this.title = title;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.action = action;
    }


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
