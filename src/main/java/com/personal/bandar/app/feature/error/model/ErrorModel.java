/*
 * Immutable, serializable result of ErrorModelMapper: three text lines, each with a raw color
 * string, plus a DashboardIcon and a Runnable, all read by ErrorPresenter through getters.
 */
package com.personal.bandar.app.feature.error.model;

import com.personal.bandar.app.feature.dashboard.model.DashboardIcon;

import java.io.Serializable;

public class ErrorModel implements Serializable {

    private final String title;
    /**
     * Color strings are stored unparsed; ErrorPresenter turns them into ints.
     */
    private final String titleColor;

    private final String subtitle;
    private final String subtitleColor;

    private final String details;
    private final String detailsColor;

    /**
     * Null when the DTO gave no icon id or one that matches no constant.
     */
    private final DashboardIcon icon;

    /**
     * Null when the DTO carried no events; otherwise it dispatches each event's non-null action
     * when run.
     */
    private final Runnable action;

    public ErrorModel(String title, String titleColor, String subtitle, String subtitleColor, String details, String detailsColor, DashboardIcon icon, Runnable action) {
        this.title = title;
        this.titleColor = titleColor;
        this.subtitle = subtitle;
        this.subtitleColor = subtitleColor;
        this.details = details;
        this.detailsColor = detailsColor;
        this.icon = icon;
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
}
