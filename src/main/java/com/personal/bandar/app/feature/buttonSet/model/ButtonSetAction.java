/*
 * Immutable data for one button in the set. It holds raw, unparsed color strings and an optional
 * icon and action, which ButtonSetPresenter turns into view values and runs on tap.
 */
package com.personal.bandar.app.feature.buttonSet.model;

import java.io.Serializable;

public class ButtonSetAction implements Serializable {

    /**
     * A null or empty title makes the presenter hide this button.
     */
    private final String title;
    private final String subtitle;
    private final ButtonSetIcon icon;
    /**
     * Color strings may be null or invalid; the presenter substitutes a default or transparent
     * color.
     */
    private final String foregroundColor;
    private final String backgroundColor;
    private final String borderColor;
    /**
     * May be null when the source had no events; tapping then does nothing.
     */
    private final Runnable action;

    public ButtonSetAction(String title,
                           String subtitle,
                           ButtonSetIcon icon,
                           String foregroundColor,
                           String backgroundColor,
                           String borderColor,
                           Runnable action) {
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.action = action;
    }

    public Runnable getAction() {
        return action;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public String getForegroundColor() {
        return foregroundColor;
    }

    public ButtonSetIcon getIcon() {
        return icon;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

}
