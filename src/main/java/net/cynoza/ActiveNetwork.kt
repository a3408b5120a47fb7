/*
 * Exposes the manager's current default network, or null when there is none.
 */
package net.cynoza

import android.net.ConnectivityManager
import android.net.Network

fun ConnectivityManager.getActiveNetwork(): Network? = activeNetwork
