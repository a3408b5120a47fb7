/*
 * Declares the calls a progress view must support: paired show and hide operations for the
 * progress bar, title, information text, icon and chevron, plus a separate call for showing
 * unlimited information.
 */
package com.personal.bandar.app.feature.progressAdvance.view;

public interface ProgressAdvanceViewInterface {
    /**
     * Receives the bar position, buffered range and limits as floats, and two colour ints named as
     * the start and end of the progress colouring.
     */
    void displayProgressData(float progress, float bufferedStart, float bufferedEnd,
                             float apiLimit, float bufferedLimit, float apiRemaining, int progressColorIni, int progressColorEnd);

    void displayProgressTitle(String text, int textColor);

    void displayUnlimitedInformation();

    void displayProgressInformation(String value, String unit, String label, int labelColor);

    void displayProgressIcon(int iconResId, int defaultTextColor);

    void displayProgressChevron();

    void hideProgressData();

    void hideProgressTitle();

    void hideProgressInformation();

    void hideProgressIcon();

    void hideProgressChevron();
}
