package theme

import android.content.Context
import androidx.core.content.ContextCompat

/** The color value of a color resource. */
object ColorResolver {
    fun resolve(context: Context, colorId: Int): Int = ContextCompat.getColor(context, colorId)
}
