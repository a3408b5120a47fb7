/*
 * Immutable result of mapping the dashboard club DTO, read by DashboardClubPresenter. It holds
 * three color strings (default text, header background and items background), the info, left and
 * right labels and the promotion items. The colors stay as strings, and the presenter parses each
 * one when it displays it.
 */
package com.personal.bandar.app.feature.dashboardClub.model;

import java.io.Serializable;

public class DashboardClubModel implements Serializable {

    private final String defaultTextColor;
    private final String headerBackgroundColor;
    private final String itemsBackgroundColor;

    /**
     * Any of these may be null; the presenter hides the matching part of the view in that case.
     */
    private final DashboardClubLabel infoLabel, leftLabel, rightLabel;

    /**
     * When built by the mapper this is never null, and it holds only items that have a promotion
     * label; the presenter indexes it directly by list position.
     */
    private final DashboardClubItem[] items;

    public DashboardClubModel(String defaultTextColor, String headerBackgroundColor, String itemsBackgroundColor,
                              DashboardClubLabel infoLabel,
                              DashboardClubLabel leftLabel, DashboardClubLabel rightLabel,
                              DashboardClubItem[] items) {

        this.defaultTextColor = defaultTextColor;
        this.headerBackgroundColor = headerBackgroundColor;
        this.itemsBackgroundColor = itemsBackgroundColor;
        this.infoLabel = infoLabel;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
        this.items = items;
    }

    public String getDefaultTextColor() {
        return defaultTextColor;
    }

    public String getHeaderBackgroundColor() {
        return headerBackgroundColor;
    }

    public DashboardClubLabel getInfoLabel() {
        return infoLabel;
    }

    /**
     * Returns the stored array itself, so changing its elements changes what the presenter shows.
     */
    public DashboardClubItem[] getItems() {
        return items;
    }

    public String getItemsBackgroundColor() {
        return itemsBackgroundColor;
    }

    public DashboardClubLabel getLeftLabel() {
        return leftLabel;
    }

    public DashboardClubLabel getRightLabel() {
        return rightLabel;
    }
}
