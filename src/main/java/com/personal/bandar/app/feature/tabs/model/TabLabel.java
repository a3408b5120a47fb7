/*
 * Pairs a tab's title text with its text colour, kept as an unparsed string. The mapper copies
 * both straight from the tab DTO.
 */
package com.personal.bandar.app.feature.tabs.model;

public class TabLabel {
    private final String text;

    private final String textColor;

    public TabLabel(String text, String textColor) {
        this.text = text;
        this.textColor = textColor;
    }

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }
}
