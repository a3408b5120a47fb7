/*
 * Immutable holder of the display values for one pack item: title, subtitle and price texts, each
 * paired with a color string, plus an optional size, a background color, a border and a Runnable
 * to run on tap. Every field is set once in the constructor and only read back through getters.
 * Colors stay strings here, while PackItemViewInterface takes them as ints, so they have to be
 * converted before they reach the view.
 */
package com.personal.bandar.app.feature.packItem.model;

import com.personal.bandar.app.dto.BorderDTO;

import java.io.Serializable;

public class PackItemModel implements Serializable {

    private final String titleText;
    private final String titleColor;

    private final String subtitleText;
    private final String subtitleColor;

    private final String priceText;
    private final String priceColor;

    /**
     * Height and width are boxed Integers, so either can be null when no size is given.
     */
    private final Integer itemHeight;
    private final Integer itemWidth;

    private final String backgroundColor;

    private final BorderDTO border;

    /**
     * Serialization of the model also tries to serialize this action, so it only succeeds when the
     * action is null or its runtime object is itself serializable.
     */
    private final Runnable action;

    /**
     * Stores each argument exactly as given, nulls included; nothing is validated or copied, so
     * the BorderDTO instance is shared with the caller.
     */
    public PackItemModel(String titleText,
                         String titleColor,
                         String subtitleText,
                         String subtitleColor,
                         String priceText,
                         String priceColor,
                         Integer itemHeight,
                         Integer itemWidth,
                         String backgroundColor,
                         BorderDTO border,
                         Runnable action) {
        this.titleText = titleText;
        this.titleColor = titleColor;
        this.subtitleText = subtitleText;
        this.subtitleColor = subtitleColor;
        this.priceText = priceText;
        this.priceColor = priceColor;
        this.itemHeight = itemHeight;
        this.itemWidth = itemWidth;
        this.backgroundColor = backgroundColor;
        this.border = border;
        this.action = action;
    }

    /**
     * Returns the stored action, which is null when none was passed to the constructor.
     */
    public Runnable getAction() {
        return action;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public BorderDTO getBorder() {
        return border;
    }

    public Integer getItemHeight() {
        return itemHeight;
    }

    public Integer getItemWidth() {
        return itemWidth;
    }

    public String getPriceColor() {
        return priceColor;
    }

    public String getPriceText() {
        return priceText;
    }

    public String getSubtitleColor() {
        return subtitleColor;
    }

    public String getSubtitleText() {
        return subtitleText;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getTitleText() {
        return titleText;
    }

}
