/*
 * Immutable texts for one dashboard club label: a title, subtitle and details, each with an
 * unparsed color string, plus an optional Runnable for its action. The presenter shows or hides a
 * label based on its title, and shows or hides the member message based on the right label's
 * details.
 */
package com.personal.bandar.app.feature.dashboardClub.model;

import java.io.Serializable;

public class DashboardClubLabel implements Serializable {

    private final String title;
    private final String titleColor;
    private final String subtitle;
    private final String subtitleColor;
    private final String details;
    private final String detailsColor;
    /**
     * Null when the source DTO had no events; otherwise running it runs each event action in
     * order.
     */
    private final Runnable action;

    public DashboardClubLabel(String title, String titleColor, String subtitle, String subtitleColor, String details,
                              String detailsColor, Runnable action) {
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

    public String getDetailsColor() {
        return detailsColor;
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
}
