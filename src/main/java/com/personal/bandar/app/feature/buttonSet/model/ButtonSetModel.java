/*
 * Immutable model for a button set with up to three buttons. It is built by ButtonSetModelMapper
 * and read by ButtonSetPresenter.
 */
package com.personal.bandar.app.feature.buttonSet.model;

import java.io.Serializable;

public class ButtonSetModel implements Serializable {

    /**
     * Raw color string used as the presenter's foreground fallback; null falls back to black.
     */
    private final String defaultTextColor;
    /**
     * Any button may be null, meaning the slot is hidden and taps on it are ignored.
     */
    private final ButtonSetAction button1;
    private final ButtonSetAction button2;
    private final ButtonSetAction button3;

    public ButtonSetModel(final String defaultTextColor,
                          final ButtonSetAction button1,
                          final ButtonSetAction button2,
                          final ButtonSetAction button3) {
        this.defaultTextColor = defaultTextColor;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
    }

    public ButtonSetAction getButton1() {
        return button1;
    }

    public ButtonSetAction getButton2() {
        return button2;
    }

    public ButtonSetAction getButton3() {
        return button3;
    }

    public String getDefaultTextColor() {
        return defaultTextColor;
    }

}
