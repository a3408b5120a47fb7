package app.ui.drawable

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.geometry.Size

/**
 * Both dimensions must be non-negative to build a size; a negative width or height falls back to
 * Size.Unspecified.
 */
val Drawable.intrinsicSize: Size
    get() = if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
        Size(intrinsicWidth.toFloat(), intrinsicHeight.toFloat())
    } else Size.Unspecified

/**
 * Created on first access without synchronization, so first use is expected from a single thread.
 */
private val mainHandler = lazy(LazyThreadSafetyMode.NONE) {
    Handler(Looper.getMainLooper())
}

val Main_handler: Handler
    get() = mainHandler.value
