/*
 * Extensions to show, hide and check a view; hiding with GONE also frees its layout space.
 */
package views

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

val View.isVisible: Boolean
    get() = visibility == View.VISIBLE
