/*
 * Passive view contract for the dashboard card: display methods receive ready-to-show strings and
 * colors already resolved to int values. Each label and button display method has a matching hide
 * method, while the plan values have none.
 */
package com.personal.bandar.app.feature.dashboardPRP.view;

public interface DashboardPRPViewInterface {
    void displayPlanAvailableValues(String smsAvailable, String voiceMinutesAvailable, String dataAvailable, String dataUnit);
    void displayTopLeftLabel(String title, int titleColor, String subtitle, int subtitleColor);
    void hideTopLeftLabel();
    void displayTopRightLabel(String title, int titleColor, String subtitle, int subtitleColor);
    void hideTopRightLabel();
    void displayBottomLabel(String title, int titleColor, String subtitle, int subtitleColor, String details, int detailsColor);
    void hideBottomLabel();
    void displayTopRightButton(String title, int foregroundColor, int backgroundColor, int borderColor);
    void hideTopRightButton();
    void displayPaidButton(String title, int foregroundColor, int backgroundColor, int borderColor);
    void hidePaidButton();
}
