// Stand-in for the Unleash Android SDK (not served by the registry): start() fetches the enabled toggles from the
// frontend API at the config's proxyUrl (on the backend stand-in when the system property galnorix.backend is set) off
// the main thread, then calls the ready listeners, also when the fetch fails (the flags then keep their defaults).
package io.getunleash.android

import android.content.Context
import io.getunleash.android.data.UnleashContext
import io.getunleash.android.events.UnleashListener
import io.getunleash.android.events.UnleashReadyListener
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

class DefaultUnleash(
    private val androidContext: Context,
    private val unleashConfig: UnleashConfig,
    private var unleashContext: UnleashContext = UnleashContext(),
) : Unleash {
    @Volatile
    private var toggles: Map<String, Boolean> = emptyMap()

    /** A toggle by what was fetched; one the server did not name reads its default. */
    override fun isEnabled(toggleName: String, defaultValue: Boolean): Boolean = toggles[toggleName] ?: defaultValue

    override fun start(eventListeners: List<UnleashListener>) {
        thread(name = "unleash", isDaemon = true) {
            try {
                toggles = fetch()
            } catch (e: Exception) {
                android.util.Log.w("Unleash", "toggles not fetched: $e")
            }
            eventListeners.filterIsInstance<UnleashReadyListener>().forEach { it.onReady() }
        }
    }

    private fun fetch(): Map<String, Boolean> {
        val proxyUrl = unleashConfig.proxyUrl.orEmpty()
        val backend = System.getProperty("galnorix.backend")
        val url = if (backend.isNullOrEmpty()) proxyUrl else backend.removeSuffix("/") + URL(proxyUrl).path
        val query = mapOf("appName" to unleashConfig.appName) + unleashContext.properties.mapKeys { "properties[${it.key}]" } +
            listOfNotNull(unleashContext.userId?.let { "userId" to it })
        val connection = URL(url + "?" + query.entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") })
            .openConnection() as HttpURLConnection
        connection.connectTimeout = 10000
        connection.readTimeout = 10000
        connection.setRequestProperty("Authorization", unleashConfig.clientKey)
        try {
            if (connection.responseCode != 200) throw IllegalStateException("HTTP ${connection.responseCode}")
            val list = JSONObject(connection.inputStream.bufferedReader().use { it.readText() }).getJSONArray("toggles")
            return (0 until list.length()).map { list.getJSONObject(it) }.associate { it.getString("name") to it.getBoolean("enabled") }
        } finally {
            connection.disconnect()
        }
    }
}
