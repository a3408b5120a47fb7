/*
 * Sets a drawable resource on the left side of a TextView.
 */
package ar.com.zalvafen.login.utils

import android.widget.TextView

fun TextView.setLeftDrawable(drawable: Int) {
    this.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0)
}
