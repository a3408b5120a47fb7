/*
 * Immutable description of one labelled row: title, subtitle and details, each with its own color
 * string, plus a bar color, a thin-bar flag, an optional icon, an arrow flag and a Runnable for
 * taps. All eleven values go positionally into one constructor and never change afterward.
 */
package com.personal.bandar.app.feature.dashboard.model;

import java.io.Serializable;

public class DashboardLabel implements Serializable {
    private final String title;
    private final String titleColor;
    private final String subtitle;
    private final String subtitleColor;
    private final String details;
    private final String detailsColor;
    private final String barColor;
    private final boolean thinBar;
    private final DashboardIcon icon;
    private final boolean displayArrow;
    /**
     * May be null. Nothing here checks it before it is handed out by getAction.
     */
    private final Runnable action;


    /**
     * Seven of the arguments are Strings in a fixed order (title, titleColor, subtitle,
     * subtitleColor, details, detailsColor, barColor), so swapping a text and a color compiles
     * without error. No argument is checked for null.
     */
    public DashboardLabel(String title, String titleColor, String subtitle, String subtitleColor,
                          String details, String detailsColor, String barColor, boolean thinBar, DashboardIcon icon,
                          boolean displayArrow, Runnable action) {
        this.title = title;
        this.titleColor = titleColor;
        this.subtitle = subtitle;
        this.subtitleColor = subtitleColor;
        this.details = details;
        this.detailsColor = detailsColor;
        this.barColor = barColor;
        this.thinBar = thinBar;
        this.icon = icon;
        this.displayArrow = displayArrow;
        this.action = action;
    }

    public Runnable getAction() {
        return action;
    }

    public String getBarColor() {
        return barColor;
    }

    public String getDetails() {
        return details;
    }

    public String getDetailsColor() {
        return detailsColor;
    }

    public DashboardIcon getIcon() {
        return icon;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSubtitleColor() {
        return subtitleColor;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public boolean isDisplayArrow() {
        return displayArrow;
    }

    public boolean isThinBar() {
        return thinBar;
    }
}
