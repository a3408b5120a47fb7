/*
 * Holds an untyped value, exposes it as a NetworkRequest, and provides a prefixed log tag that is
 * built once.
 */
package net.cynoza

import android.net.NetworkRequest
import androidx.work.Logger

data class NetworkRequestCompat(val wrapped: Any? = null) {
    /**
     * A non-null value that is not a NetworkRequest makes this getter throw ClassCastException.
     */
    val networkRequestCompat: NetworkRequest?
        get() = wrapped as NetworkRequest?

    companion object {
        private val TAG: String = Logger.tagWithPrefix("NetworkRequestCompat")
        val tag: String
            get() = TAG
    }
}
