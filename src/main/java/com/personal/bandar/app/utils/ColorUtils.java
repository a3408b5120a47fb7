package com.personal.bandar.app.utils;

import android.graphics.Color;

/**
 * Turns the colours of the server's screen definitions into Android colour ints. A colour comes
 * as "#RRGGBB", "#AARRGGBB", the same without "#", or "r,g,b" / "r,g,b,a" (0-255 each); a missing
 * or unreadable colour is transparent.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    public static int getColor(String color) {
        if (color == null || color.trim().isEmpty()) {
            return Color.TRANSPARENT;
        }
        String value = color.trim();
        try {
            if (value.contains(",")) {
                String[] parts = value.split(",");
                int r = Integer.parseInt(parts[0].trim());
                int g = Integer.parseInt(parts[1].trim());
                int b = Integer.parseInt(parts[2].trim());
                int a = parts.length > 3 ? Integer.parseInt(parts[3].trim()) : 255;
                return Color.argb(a, r, g, b);
            }
            return Color.parseColor(value.startsWith("#") ? value : "#" + value);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }
}
