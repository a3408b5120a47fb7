/*
 * Reads the device's line number by sending a request over the cellular network, even while
 * another network is active. getLineNumber first checks a remote feature flag and, on API 23, the
 * write-settings permission. forceUseNetworkData then asks ConnectivityManager for a cellular
 * network with internet, reads the text at the configured URL through it, and splitMessage keeps
 * the second hyphen-separated piece. A two-second timer and the network callback race on a shared
 * flag so that at most one resumes the coroutine.
 */
package ar.com.zalvafen.login.api.lineNumberService

import ar.com.zalvafen.login.configuration.LoginConfig
import ar.com.zalvafen.login.remoteConfiguration.RemoteConfigurationManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.CountDownTimer
import android.provider.Settings
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.BufferedReader
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

class LineNumberService(private val context: Context) {

    /**
     * Resolves with the response text, or with null when there is no ConnectivityManager, no
     * cellular network appears in time, or the read fails.
     */
    private suspend fun forceUseNetworkData(): String? = suspendCancellableCoroutine { continuation ->

        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let { cm ->
            val requestBuilder = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)

            // Cleared once, by a network arriving or by the timer, whichever comes first; only that
            // one resumes, so the timer no longer resumes with null while the request is in flight.
            val isLoading = AtomicBoolean(true)
            // Unregistering can be reached from the callback, the timer and cancellation; this
            // flag lets only the first of them call unregisterNetworkCallback.
            val callbackUnregistered = AtomicBoolean(false)

            val networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    if (isLoading.compareAndSet(true, false) && continuation.isActive) {
                        try {
                            val url = URL(LoginConfig.lineNumberUrl)
                            // The timer no longer covers a request in flight, so the request gets
                            // the same two seconds to connect and to answer.
                            val response = network.openConnection(url)
                                .apply { connectTimeout = 2000; readTimeout = 2000 }.getInputStream()
                                .bufferedReader().use(BufferedReader::readText)
                            continuation.resume(response)
                        } catch (e: Exception) {
                            continuation.resume(null)
                        } finally {
                            if (callbackUnregistered.compareAndSet(false, true)) {
                                cm.unregisterNetworkCallback(this)
                            }
                        }
                    } else if (callbackUnregistered.compareAndSet(false, true)) {
                        cm.unregisterNetworkCallback(this)
                    }
                }
            }

            // Gives up when no mobile network became available within two seconds
            val timer = object : CountDownTimer(2000, 2000) {
                override fun onTick(millisUntilFinished: Long) { /* Do nothing */ }
                override fun onFinish() {
                    if (isLoading.compareAndSet(true, false) && continuation.isActive) {
                        if (callbackUnregistered.compareAndSet(false, true)) {
                            cm.unregisterNetworkCallback(networkCallback)
                        }
                        continuation.resume(null)
                    }
                }
            }

            // The timer starts before the request, so the two seconds also cover waiting for the
            // cellular network.
            timer.start()
            cm.requestNetwork(requestBuilder.build(), networkCallback)

            continuation.invokeOnCancellation {
                if (callbackUnregistered.compareAndSet(false, true)) {
                    cm.unregisterNetworkCallback(networkCallback)
                }
            }
        } ?: continuation.resume(null)
    }

    private fun splitMessage(response: String): String? {
        // Splits on every hyphen and returns only the second piece: "abc-123-x" gives "123", and
        // text without a hyphen gives null.
        val value = response.split("-")
        if (value.size > 1) {
            return value[1]
        }
        return null
    }


    suspend fun getLineNumber(): String? {
        if (!RemoteConfigurationManager.getRemoteManager().isAvailable("LOGIN_GET_PHONENUMBER")) return null
        // Only on API 23 does the lookup require the write-settings permission; other versions
        // skip this check.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M && !Settings.System.canWrite(context)) return null
        val response = this.forceUseNetworkData()
        return if (response == null) null else this.splitMessage(response)
    }
}
