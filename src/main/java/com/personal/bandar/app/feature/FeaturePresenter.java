/*
 * Shared base for feature presenters, turning raw model values into display values. It covers icon
 * resource ids, numeric labels with a dash or infinity fallback and colors parsed from strings
 * with a fallback. Subclasses supply the default text color that parseColorOrDefault falls back
 * to.
 */
package com.personal.bandar.app.feature;

import android.graphics.Color;

import com.personal.bandar.app.utils.ResourceUtils;
import com.personal.bandar.app.utils.Strings;

public abstract class FeaturePresenter {

    public abstract int getDefaultTextColor();

    /**
     * The enum constant's name is used as the resource name, so constants must match resource
     * names exactly; null gives 0.
     */
    public <T extends Enum> int getIconResourceId(T icon) {
        return icon != null ? ResourceUtils.getResourceId(icon.name()) : 0;
    }

    /**
     * Null shows "-" and any negative value shows the infinity sign, even when valueTextData is
     * given. For example, 7 with null text gives "7", and 7 with text "7 GB" gives "7 GB".
     */
    public String getValueTextDataOrDashOrInfinity(Integer value, String valueTextData) {
        if (value == null) {
            return "-";
        } else if (value < 0) {
            return "\u221e";
        }
        return valueTextData == null ? String.valueOf(value) : valueTextData;
    }

    public String getValueTextOrDashOrInfinity(Integer value) {
        if (value == null) {
            return "-";
        } else if (value < 0) {
            return "\u221e";
        }
        return String.valueOf(value);
    }

    /**
     * Null, empty or unparseable colors all fall back to the subclass default rather than
     * throwing.
     */
    public int parseColorOrDefault(String color) {
        if (Strings.isNullOrEmpty(color)) {
            return getDefaultTextColor();
        }
        int backgroundColor;
        try {
            backgroundColor = Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            backgroundColor = getDefaultTextColor();
        }
        return backgroundColor;
    }

    public int parseColorOrTransparent(String color) {
        if (Strings.isNullOrEmpty(color)) {
            return Color.TRANSPARENT;
        }
        int backgroundColor;
        try {
            backgroundColor = Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            backgroundColor = Color.TRANSPARENT;
        }
        return backgroundColor;
    }

    /**
     * A null action is a no-op, so buttons built without events can still be tapped.
     */
    public void executeAction(Runnable action) {
        if (action == null) {
            return;
        }
        action.run();
    }

}
