package extensions

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext
import java.net.InetAddress

/**
 * Emits whether private DNS is active each time the default network's link properties change,
 * starting with the current value.
 */
fun Context.privateDnsChanges(): Flow<Boolean> = callbackFlow {
    val manager = getSystemService(ConnectivityManager::class.java)
    trySend(app.network.hasPrivateDnsActive(this@privateDnsChanges))
    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            trySend(linkProperties.isPrivateDnsActive)
        }
    }
    manager?.registerDefaultNetworkCallback(callback)
    awaitClose { manager?.unregisterNetworkCallback(callback) }
}.distinctUntilChanged()

/**
 * True when a well-known host name still resolves, that is, when the private DNS server in use
 * does not block name resolution.
 */
suspend fun canResolveDns(host: String = "www.google.com"): Boolean = withContext(Dispatchers.IO) {
    runCatching { InetAddress.getAllByName(host).isNotEmpty() }.getOrDefault(false)
}
