/*
 * Labels the transport of the device's active network, using the connectivity service that
 * getConnectivityManager obtains.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

internal class NetworkTypes {
    companion object {
        fun getTransportName(context: Context): String {
            // This is null when there is no service, no active network or no readable
            // capabilities, and each of these cases returns an empty string.
            val caps = getConnectivityManager(context)?.let {
                it.getNetworkCapabilities(it.activeNetwork)
            }

            return if (caps != null) {
                when {
                    // Wi-Fi is checked first, so a network with both Wi-Fi and cellular transports
                    // is labelled WIFI. Any other transport gives an empty string.
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        return "WIFI"
                    }

                    caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        return "MOBILE_NETWORK"
                    }

                    else -> {
                        ""
                    }
                }
            } else {
                ""
            }
        }

        fun getConnectivityManager(context: Context): ConnectivityManager? {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE)
            return if (connectivityManager is ConnectivityManager) connectivityManager else null
        }
    }
}
