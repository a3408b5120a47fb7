package extensions

import android.view.View

/**
 * The view visibility helpers, called with the view as argument.
 */
object ViewExtensions {
    fun gone(view: View) = view.gone()

    fun visible(view: View) = view.visible()
}
