/*
 * Reports whether the active network is connected, both as a plain function and as a Context
 * extension.
 */
package ar.com.zalvafen.login.utils

import android.content.Context
import android.net.ConnectivityManager

fun isInternetAvailable(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    // A missing service or no active network gives false.
    return manager?.activeNetworkInfo?.isConnected == true
}

@JvmName("isInternetAvailableFrom")
fun Context.isInternetAvailable(): Boolean = isInternetAvailable(this)
