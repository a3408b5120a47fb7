package utils

import android.os.SystemClock
import android.view.View

/** Small helpers of the catit and census screens' views. */
object ViewUtils {

    private const val CLICK_INTERVAL_MS = 800L

    fun isVisible(view: View): Boolean = view.visibility == View.VISIBLE

    fun onClick(view: View, action: () -> Unit) = view.setOnClickListener { action() }

    /** Runs the action on a tap, ignoring taps that follow the last one within the interval (a double tap). */
    fun setOnSafeClickListener(view: View, action: () -> Unit) {
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= CLICK_INTERVAL_MS) {
                last = now
                action()
            }
        }
    }

    fun setDebouncedClick(view: View, action: () -> Unit) = setOnSafeClickListener(view, action)
}
