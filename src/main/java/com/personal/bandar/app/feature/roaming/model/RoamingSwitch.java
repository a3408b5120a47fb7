/*
 * Holds the immutable data for a roaming switch: a default text colour string, a title and a
 * description. Each of those is a Label pairing text with a colour string. It also holds an action
 * that may be null.
 */
package com.personal.bandar.app.feature.roaming.model;

public class RoamingSwitch {
    private final String defaultTextColor;
    private final Label title;
    private final Label description;
    /**
     * Null when the source DTO had no tap action. The presenter checks this before asking the view
     * to act.
     */
    private final Runnable runnableAction;

    public RoamingSwitch(String defaultTextColor, Label title, Label description, Runnable runnableAction) {
        this.defaultTextColor = defaultTextColor;
        this.title = title;
        this.description = description;
        this.runnableAction = runnableAction;
    }

    public String getDefaultTextColor() {
        return defaultTextColor;
    }

    public Label getDescription() {
        return description;
    }

    public Runnable getRunnableAction() {
        return runnableAction;
    }

    public Label getTitle() {
        return title;
    }

    public static class Label {
        private final String text;
        /**
         * Kept as a raw string; conversion to a colour int happens in the presenter.
         */
        private final String textHexColor;

        public Label(String text, String textHexColor) {
            this.text = text;
            this.textHexColor = textHexColor;
        }

        public String getText() {
            return text;
        }

        public String getTextHexColor() {
            return textHexColor;
        }
    }
}
