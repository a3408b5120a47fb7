/*
 * Contract for the dashboard screen, grouped into the bottom message, the error message, the plan
 * graph and values, local and roaming tabs, the additional data area and an info area of button
 * pairs and labels. Most parts come as a display method and a hide method. A caller shows a part
 * by calling its display method with texts, colors as ints and action ids, and hides it with the
 * matching hide call. Colors and images are passed as ints, and the interface does not define
 * where they come from.
 */
package com.personal.bandar.app.feature.dashboard.view;

public interface DashboardViewInterface {

    //************* Bottom Message ************************

    void displayBottomMessage(String message, int messageColor, int messageColorBg, int imagePath, int actionId);

    /**
     * Hides the part that displayBottomMessage showed; the display call takes an actionId but no
     * Runnable, unlike the last invoice view.
     */
    void hideBottomMessage();

    //************* End Bottom Message ************************


    //************* Error Message ************************

    void displayErrorMessage(String errorMessage, int messageColor,
                             String retryLabel, int retryLabelColor, String helpLabel, int helpLabelColor, int actionId);

    /**
     * Hides both the error message and its retry and help labels shown by displayErrorMessage.
     */
    void hideErrorMessage();

    //************* End Error Message ************************

    //************* Plan Information ************************

    void displayGraphWithValues(int max, int total, int items, boolean showShowSeparatorBar);

    /**
     * Takes no arguments, so everything this option shows must come from the implementer.
     */
    void displayOptionPlan();

    void displayOptionActivePacks(String optionText, int optionTextColor, String optionExpirationText, int optionExpirationColor);

    void hideOptionActivePacks();

    /**
     * The available value is split into a label, a large number text, a unit text and the spacing
     * text placed before the unit, each text with its own color except the spacing text.
     */
    void displayPlanAvailableValues(String nettoValueLabelText, int nettoValueLabelColor,
                                    String nettoValueBigText, int nettoValueColor, String nettoValueUnitText, int nettoValueUnitColor,
                                    String nettoValueSpaceUnitText);

    //************* End Plan Information ************************

    //************* Tabs Information ************************

    void displayTabs(String taps1Label, int tabs1LabelColor, String tabs2Label, int tabs2LabelColor);

    /**
     * Hides both tabs at once; there is no hide for a single tab.
     */
    void hideTabs();

    /**
     * selectTabLocal and selectTabRoaming pick between the two tabs shown by displayTabs.
     */
    void selectTabLocal();

    void selectTabRoaming();

    //************* End Tabs Information ************************

    //************* Data Additional Container ************************

    void displayDataAdditionalLabel(String dataAdditionalLabel, int dataAdditionalLabelColor);

    void hideDataAdditionalLabel();

    void displayButtonDataAdditionalOption(String dataAdditionalButtonLabel, int dataAdditionalButtonLabelColor,
                                           int dataAdditionalButtonColorBg, int navigationItemId);

    /**
     * Hides only the button; hideDataAdditionalLabel hides the label.
     */
    void hideButtonDataAdditionalOption();

    //************* End Data Additional Container ************************

    //************* Info Container ************************

    void displayTopInfoLabel(String label, int labelColor);

    void hideTopInfoLabel();

    void displayButtonPair1Left(String label, int labelColor, int labelColorBg, int imagePath, int actionId);

    /**
     * A pair has separate left and right display methods but a single hide, so hiding pair 1
     * removes both its buttons.
     */
    void hideButtonPair1();

    void displayButtonPair2Left(String label, int labelColor, int labelColorBg, int imagePath, int actionId);

    void hideButtonPair2();

    void displayButtonPair1Right(String label, int labelColor, int labelColorBg, int imagePath, int actionId);

    void displayButtonPair2Right(String label, int labelColor, int labelColorBg, int imagePath, int actionId);

    /**
     * The three label slots share one signature; addSeparator and promotionExtendedLabel are flags
     * set for each slot.
     */
    void displayLabel1(String label, int labelColor, String subLabel, int subLabelColor, int imagePath,
                       boolean addSeparator, boolean promotionExtendedLabel);

    void hideLabel1();

    void displayLabel2(String label, int labelColor, String subLabel, int subLabelColor, int imagePath,
                       boolean addSeparator, boolean promotionExtendedLabel);

    void hideLabel2();

    void displayLabel3(String label, int labelColor, String subLabel, int subLabelColor, int imagePath,
                       boolean addSeparator, boolean promotionExtendedLabel);

    void hideLabel3();

}
