/*
 * Immutable content for one dashboard label: a title and a subtitle, each with a colour string,
 * plus an optional line-state icon. Nothing is validated, so any field may be null.
 */
package com.personal.bandar.app.feature.dashboardMiPlan.model;

import java.io.Serializable;

public class DashboardMiPlanLabel implements Serializable {

    // =============
    // = ATTRIBUTES
    // =============

    private final String title, titleColor, subtitle, subtitleColor;
    /**
     * Of the view's display methods, only displayLineStatusLabel takes an image, so other labels
     * can leave this null.
     */
    private final DashboardMiPlanIcon icon;

    // =============
    // = CONSTRUCTOR
    // =============

    public DashboardMiPlanLabel(String title, String titleColor, String subtitle, String subtitleColor, DashboardMiPlanIcon icon) {
        this.title = title;
        this.titleColor = titleColor;
        this.subtitle = subtitle;
        this.subtitleColor = subtitleColor;
        this.icon = icon;
    }

    // =================
    // = PUBLIC METHODS
    // =================

    public DashboardMiPlanIcon getIcon() {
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
