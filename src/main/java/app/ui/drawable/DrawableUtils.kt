package app.ui.drawable

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper

/**
 * Both dimensions must be non-negative to build a size; a negative width or height falls back to
 * b1.l_2.b.a().
 */
val Drawable.intrinsicSize: Long
    get() = if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
        b1.m_2.a(intrinsicWidth, intrinsicHeight)
    } else b1.l_2.b.a()

/**
 * Created on first access without synchronization, so first use is expected from a single thread.
 */
private val mainHandler = lazy(LazyThreadSafetyMode.NONE) {
    Handler(Looper.getMainLooper())
}

val Main_handler: Handler
    get() = mainHandler.value
