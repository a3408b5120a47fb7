/*
 * Extension that wraps the receiving fragment in an AutoClearedValue.
 */
package ar.com.zalvafen.login.utils

import androidx.fragment.app.Fragment

fun <T> Fragment.autoCleared(): AutoClearedValue<T> = this.let {
    AutoClearedValue(it)
}
