/*
 * Shortcuts that set or read a view's visibility; hide drops the view from layout, makeInvisible
 * keeps its space.
 */
package bl

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

/** Takes the button's icons away. */
fun android.widget.Button.removeIcon() = setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
