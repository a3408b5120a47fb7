package utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** The kind of network the phone is on ("wifi", "mobile" or "none"), as the dashboards record it. */
object NetworkInfo {
    var last: String = NONE
        private set

    fun current(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork) ?: return NONE
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            else -> NONE
        }
    }

    fun update(context: Context) {
        last = current(context)
    }

    private const val NONE = "none"
}
