/*
 * Converts dp to whole pixels using screen density, e.g. 10dp at density 2.75 gives 27.5, rounded
 * to 28.
 */
package utils

import android.content.Context
import kotlin.math.roundToInt

object DimensionUtils {
    fun dpToPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}
