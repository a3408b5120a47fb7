/*
 * Supplies the primary theme colour as an ARGB int, parsed once per instance from a fixed hex
 * string.
 */
package com.drareza.onboarding;

import android.content.Context;
import android.graphics.Color;

public class ThemeColors {
    public ThemeColors(Context c) {
    }
    // app specific:
    private final int primaryColor    = Color.parseColor("#188FBE");
    private final int secondaryColor  = Color.parseColor("#2FB7D8");

    // public getters
    public int getPrimaryColor() {
        return primaryColor;
    }
}
