package bl

import android.view.View

/** Opens the view downwards from its top edge, then runs onEnd. */
fun View.slideDown(onEnd: () -> Unit) {
    visibility = View.VISIBLE
    scaleY = 0f
    pivotY = 0f
    animate().scaleY(1f).setDuration(SLIDE_DURATION_MS).withEndAction(onEnd).start()
}

/** Closes the view upwards to its top edge, and takes it out of the layout. */
fun View.slideUp() {
    pivotY = 0f
    animate().scaleY(0f).setDuration(SLIDE_DURATION_MS).withEndAction {
        visibility = View.GONE
        scaleY = 1f
    }.start()
}

private const val SLIDE_DURATION_MS = 200L
