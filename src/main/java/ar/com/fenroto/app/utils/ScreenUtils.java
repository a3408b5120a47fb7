package ar.com.fenroto.app.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import javax.inject.Inject;

/**
 * Utility class to perform actions related to the screen.
 */
public class ScreenUtils {

    /**
     * The Android context.
     */
    @Inject
    public Context context;

    /**
     * Ctor.
     */
    @Inject
    public ScreenUtils() {

    }

    /**
     * Translate a DP value into a PX value.
     *
     * @param dp the DP value to convert.
     * @return the PX value.
     */
    public float convertDipToPixels(float dp) {
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }
}
