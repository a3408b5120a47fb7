/*
 * Immutable value object holding everything the progress presenter draws. It has optional strings
 * for the icon, title, unit text, bar colors and side labels, floats for the values and the
 * animation timing and range, and an optional Runnable for taps. ProgressAdvanceModelMapper builds
 * it, and it is read only through getters; nothing is validated or defaulted here.
 */
package com.personal.bandar.app.feature.progressAdvance.model;

public class ProgressAdvanceModel {

    /**
     * A null icon image or a null title makes the presenter hide that element instead of drawing
     * it.
     */
    private final String iconImage;
    private final String iconColor;
    private final String titleText;
    private final String titleColor;
    
    /**
     * When this is null, the presenter builds no measure text at all.
     */
    private final String measureUnitText;
    private final String activeBarColor;
    private final String backgroundBarColor;
    private final String leftLabelText;
    private final String rightLabelText;
    private final String measureUnitColor;
    
    /**
     * Both values are in the same units; the presenter may multiply them by 100 before animating.
     */
    private final float activeValue;
    /**
     * -1 means unlimited progress, any other negative value means an error, and zero or more is a
     * normal total.
     */
    private final float totalValue;

    /**
     * The presenter passes both values unchanged to the view, which decides their units.
     */
    private final float animationTime;
    private final float animationDelay;

    /**
     * These are scaled together with the active and total values, and they are ignored when the
     * total is -1.
     */
    private final float animationStartValue;
    private final float animationEndValue;

    /**
     * Null means no chevron is shown and a chevron press does nothing.
     */
    private final Runnable runnableAction;
    
    /**
     * The parameter order here is what ProgressAdvanceModelMapper must follow positionally.
     */
    public ProgressAdvanceModel(String iconImage,
                                String iconColor,
                                String titleText,
                                String titleColor,
                                String measureUnitText,
                                String activeBarColor,
                                String backgroundBarColor,
                                String leftLabelText,
                                String rightLabelText,
                                String measureUnitColor,
                                float activeValue,
                                float totalValue,
                                float animationTime,
                                float animationDelay,
                                float animationStartValue,
                                float animationEndValue,
                                Runnable runnableAction) {
        this.iconImage = iconImage;
        this.iconColor = iconColor;
        this.titleText = titleText;
        this.titleColor = titleColor;
        this.measureUnitText = measureUnitText;
        this.activeBarColor = activeBarColor;
        this.backgroundBarColor = backgroundBarColor;
        this.leftLabelText = leftLabelText;
        this.rightLabelText = rightLabelText;
        this.measureUnitColor = measureUnitColor;
        this.activeValue = activeValue;
        this.totalValue = totalValue;
        this.animationTime = animationTime;
        this.animationDelay = animationDelay;
        this.animationStartValue = animationStartValue;
        this.animationEndValue = animationEndValue;
        this.runnableAction = runnableAction;
    }

    public String getActiveBarColor() {
        return activeBarColor;
    }

    public float getActiveValue() {
        return activeValue;
    }

    public float getAnimationDelay() {
        return animationDelay;
    }

    public float getAnimationEndValue() {
        return animationEndValue;
    }

    public float getAnimationStartValue() {
        return animationStartValue;
    }

    public float getAnimationTime() {
        return animationTime;
    }

    public String getBackgroundBarColor() {
        return backgroundBarColor;
    }

    public String getIconColor() {
        return iconColor;
    }

    public String getIconImage() {
        return iconImage;
    }

    public String getLeftLabelText() {
        return leftLabelText;
    }

    public String getMeasureUnitColor() {
        return measureUnitColor;
    }

    public String getMeasureUnitText() {
        return measureUnitText;
    }

    public String getRightLabelText() {
        return rightLabelText;
    }

    /**
     * Returns null when the component defined no tap action.
     */
    public Runnable getRunnableAction() {
        return runnableAction;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getTitleText() {
        return titleText;
    }

    /**
     * Callers must test for -1 before the general negative check, or unlimited progress would be
     * treated as an error.
     */
    public float getTotalValue() {
        return totalValue;
    }
}
