/*
 * Holds what a tab header shows and does: an optional icon, a label, selected and unselected
 * colour strings, and an action that is null when the tab has no tap action.
 */
package com.personal.bandar.app.feature.tabs.model;

public class TabHeader {
    private final TabIcon icon;

    private final TabLabel label;

    private final String selectedColor;

    /**
     * The mapper fills this from the container's tabs background colour.
     */
    private final String unselectedColor;

    private final Runnable runnableAction;

    public TabHeader(TabIcon icon, TabLabel label, String selectedColor, String unselectedColor, Runnable runnableAction) {
        this.icon = icon;
        this.label = label;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        this.runnableAction = runnableAction;
    }

    public TabIcon getIcon() {
        return icon;
    }

    public TabLabel getLabel() {
        return label;
    }

    public Runnable getRunnableAction() {
        return runnableAction;
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    public String getUnselectedColor() {
        return unselectedColor;
    }
}
