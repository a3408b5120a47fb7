/*
 * Forwards the callback to the platform's default-network registration, so it tracks the system
 * default network.
 */
package net.cynoza

import android.net.ConnectivityManager

fun ConnectivityManager.registerDefaultCallback(networkCallback: ConnectivityManager.NetworkCallback) {
    registerDefaultNetworkCallback(networkCallback)
}
