package ar.com.fenroto.app.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class FontsUtils {

    /**
     * Soft references let the garbage collector reclaim typefaces under memory pressure; a cleared
     * entry is rebuilt on the next request.
     */
    private static final HashMap<String, SoftReference<Typeface>> fontCache = new HashMap<>();
    public static final String FONT_ROBOTO_LIGHT = "Roboto-Light.ttf";
    public static final String FONT_ROBOTO_REGULAR = "Roboto-Regular.ttf";
    public static final String FONT_PLATFORM_HAIRLINE = "Platform-Regular.ttf";

    /**
     * Ctor.
     */
    private FontsUtils() {
        // All members are static
    }

    /**
     * Provides a safe access to custom fonts creating a cache in order to share the same typeface.
     *
     * @param context  context used to get assets.
     * @param fontName font name to be used.
     * @return an instance of a customTypeface.
     */
    public static Typeface getFont(Context context, String fontName) {
        // Every lookup and insert holds the map lock, so two threads cannot both create and store
        // the same font.
        synchronized (fontCache) {
            if (fontCache.get(fontName) != null) {
                SoftReference<Typeface> ref = fontCache.get(fontName);
                if (ref.get() != null) {
                    return ref.get();
                }
            }
            // The font must sit under assets/fonts/ with the exact file name, for example
            // "Roboto-Light.ttf".
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            fontCache.put(fontName, new SoftReference<>(typeface));
            return typeface;
        }
    }

    /**
     * Utility method.
     * Sets a custom font defined in assets/fonts.
     *
     * @param view     element to be modified.
     * @param context  context used to get assets.
     * @param fontName font name to be used.
     * @return - true if text style was applied successfully.
     */
    public static boolean setCustomFont(View view, Context context, String fontName) {
        if (TextUtils.isEmpty(fontName)) {
            return false;
        }
        try {
            // Set fonts for view.
            Typeface customTypeface = getFont(context, fontName);

            // Button and EditText both extend TextView, so the first branch always matches them
            // and the later branches never run.
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(customTypeface);
            } else if (view instanceof Button) {
                ((Button) view).setTypeface(customTypeface);
            } else if (view instanceof EditText) {
                ((EditText) view).setTypeface(customTypeface);
            }
        } catch (Exception e) {
            String errorMsg = "Could not get typeface: " + fontName;
            return false;
        }
        return true;
    }
}
