/*
 * Immutable, serializable holder for a text label with up to three lines (title, subtitle,
 * details), one color string per line, and a Runnable tied to the label.
 */
package com.personal.bandar.app.feature.dashboardPRP.model;

import java.io.Serializable;

public class DashboardPRPLabel implements Serializable {
    private final String title;
    private final String titleColor;
    private final String subtitle;
    private final String subtitleColor;
    /**
     * In the view interface only the bottom label takes a details line; the top labels show title
     * and subtitle only.
     */
    private final String details;
    private final String detailsColor;

    private final Runnable action;

    public DashboardPRPLabel(String title, String titleColor, String subtitle, String subtitleColor, String details, String detailsColor, Runnable action) {
        this.title = title;
        this.titleColor = titleColor;
        this.subtitle = subtitle;
        this.subtitleColor = subtitleColor;
        this.details = details;
        this.detailsColor = detailsColor;
        this.action = action;
    }

    public Runnable getAction() {
        return action;
    }

    public String getDetails() {
        return details;
    }

    public String getDetailsColor(){
        return detailsColor;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSubtitleColor(){
        return subtitleColor;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor(){
        return titleColor;
    }
}
