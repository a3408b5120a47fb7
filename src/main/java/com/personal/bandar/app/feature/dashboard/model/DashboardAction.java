/*
 * Immutable value holding what one tappable dashboard action shows and runs: a title, a
 * DashboardIcon, three color strings and a Runnable. Every field is set once in the constructor
 * and is only read back through getters.
 */
package com.personal.bandar.app.feature.dashboard.model;

import java.io.Serializable;

public class DashboardAction implements Serializable {
    private final String title;
    private final DashboardIcon icon;
    private final String foregroundColor;
    private final String backgroundColor;
    private final String borderColor;
    /**
     * Stored as given. Neither the constructor nor getAction rejects null, so code that calls
     * run() on the result should allow for it being null.
     */
    private final Runnable action;

    public DashboardAction(String title, DashboardIcon icon, String foregroundColor, String backgroundColor, String borderColor, Runnable action) {
        this.title = title;
        this.icon = icon;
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

    public DashboardIcon getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
