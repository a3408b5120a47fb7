/*
 * Declares what a plan dashboard view must support: showing or hiding each of the seven labels and
 * the details button, and collapsing or expanding its section with a given text. Colours arrive as
 * int values and the status icon as an int image, so conversion from the models' strings happens
 * before these calls.
 */
package com.personal.bandar.app.feature.dashboardMiPlan.view;

public interface DashboardMiPlanViewInterface {

    // =================
    // = PUBLIC METHODS
    // =================

    void collapseSection(String text);

    void displayCreditLabel(String title, int titleColor, String subtitle, int subtitleColor);

    void displayDataLabel(String title, int titleColor, String subtitle, int subtitleColor);

    void displayDetailsButton(String title, int foregroundColor, int backgroundColor, int borderColor);

    /**
     * Unlike most display methods, this takes no subtitle but an int image for the line-state
     * icon.
     */
    void displayLineStatusLabel(String title, int titleColor, int image);

    /**
     * Shows only a title, with no subtitle.
     */
    void displayPlanInfoLabel(String title, int titleColor);

    void displayPlanPriceLabel(String title, int titleColor, String subtitle, int subtitleColor);

    void displaySmsLabel(String title, int titleColor, String subtitle, int subtitleColor);

    void displayVoiceLabel(String title, int titleColor, String subtitle, int subtitleColor);

    void expandSection(String text);

    void hideCreditLabel();

    void hideDataLabel();

    void hideDetailsButton();

    void hideLineStatusLabel();

    void hidePlanInfoLabel();

    void hidePlanPriceLabel();

    void hideSmsLabel();

    void hideVoiceLabel();
}
