/*
 * Five names forward to the view.extensions visible and gone helpers, while invisible and
 * isVisible read or set the visibility flag themselves.
 */
package extensions

import android.view.View
import view.extensions.gone as goneView
import view.extensions.visible as visibleView

fun View.show() = visibleView()

fun View.hide() = goneView()

fun View.visible() = visibleView()

fun View.gone() = goneView()

fun View.makeVisible() = visibleView()

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * False for both INVISIBLE and GONE.
 */
fun View.isVisible(): Boolean = visibility == View.VISIBLE
