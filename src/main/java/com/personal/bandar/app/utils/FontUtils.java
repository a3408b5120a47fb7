/*
 * Resolves a font name to a Typeface loaded from the "fonts" asset folder and caches it under that
 * name, so each name is looked up and decoded once per process. getTypeFace checks the cache
 * first. Otherwise it asks getFontFileName for the asset whose name without extension equals the
 * requested name, and loads that path. A RuntimeException while loading is logged and answered
 * with the default normal typeface, which is not cached.
 */
package com.personal.bandar.app.utils;

import android.content.Context;
import android.graphics.Typeface;

import com.personal.bandar.R;

import java.io.File;
import java.util.HashMap;

public class FontUtils {

    public static final String TEXGYREHEROS_REGULAR = "Texgyreheros-Regular";
    public static final String TEXGYREHEROS_BOLD = "Texgyreheros-Bold";
    public static final String HELVETICANEUE_REGULAR = "HelveticaNeue-Regular";
    public static final String HELVETICANEUE_BOLD = "HelveticaNeue-Bold";

    public static final String ROBOTO_REGULAR = "Roboto-Regular";
    public static final String ROBOTO_LIGHT = "Roboto-Light";

    public static final String PLATFORM_LIGHT = "Platform-Light";
    public static final String PLATFORM_HAIRLINE = "Platform-Hairline";
    public static final String PLATFORM_REGULAR = "Platform-Regular";

    private static final String FONTS_FOLDER = "fonts";
    private static String TAG = FontUtils.class.getSimpleName();
    /**
     * Keyed by the requested font name, not the file path; it is static, shared by all callers and
     * never cleared in this class.
     */
    private static HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    private FontUtils() {
        // constructor empty...
    }

    /**
     * Returns a path such as "fonts/Roboto-Light.ttf" for "Roboto-Light", or null when nothing
     * matches; matching is case-sensitive and the first listed asset wins.
     */
    private static String getFontFileName(Context context, String fontName) {
        String result = null;

        for (String file : AndroidUtils.getAssetList(context, FONTS_FOLDER)) {
            String fileWithoutExt = FileUtils.getFileNameWithoutExt(file);
            if (fileWithoutExt.equals(fontName)) {
                result = FONTS_FOLDER + File.separatorChar + file;
                break;
            }
        }

        return result;
    }

    public static Typeface getTypeFace(Context context, String fontName) {
        String fontFileName;

        try {

            if (typefaceCache.containsKey(fontName)) {
                return typefaceCache.get(fontName);
            } else {
                // A null result is passed on as is; only a RuntimeException from loading leads to
                // the fallback below.
                fontFileName = getFontFileName(context, fontName);

                LogUtils.v(TAG, "Apply typeface: " + fontFileName);

                Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontFileName);

                typefaceCache.put(fontName, typeface);

                return typeface;
            }

        } catch (RuntimeException rex) {
            // Failures are not cached, so each later request for the same name rescans the assets
            // and warns again.
            LogUtils.w(TAG, context.getString(R.string.warning_not_found_font, fontName));
            return Typeface.defaultFromStyle(Typeface.NORMAL);
        }
    }
}
