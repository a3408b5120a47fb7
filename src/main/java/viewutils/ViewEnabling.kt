package viewutils

import android.view.View

/** Lets the view take taps again. */
fun View.enable() {
    isEnabled = true
}

/** Stops the view from taking taps, as while a request is in flight. */
fun View.disable() {
    isEnabled = false
}
