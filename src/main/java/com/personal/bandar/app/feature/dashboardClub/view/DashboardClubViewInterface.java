/*
 * Lists the screen operations a club dashboard presenter drives: redrawing the item list, applying
 * header and item background colors, and showing or hiding the info, left, right and member
 * message labels, with colors already resolved to color ints.
 */
package com.personal.bandar.app.feature.dashboardClub.view;

public interface DashboardClubViewInterface {
    void refreshItems();

    void displayHeaderBackgroundColor(int backgroundColor);

    void displayItemsBackgroundColor(int backgroundColor);

    void displayInfoLabel(String title, int titleColor);

    void hideInfoLabel();

    void displayLeftLabel(String title, int titleColor, String subtitle, int subtitleColor);

    void hideLeftLabel();

    void displayRightLabel(String title, int titleColor, String subtitle, int subtitleColor);

    void hideRightLabel();

    void displayMemberMessageLabel(String title, int titleColor);

    void hideMemberMessageLabel();
}
