// Stand-in for the Unleash Android SDK (not served by the registry): the client configuration and its builder.
package io.getunleash.android

class UnleashConfig(
    val appName: String,
    val proxyUrl: String?,
    val clientKey: String?,
    val pollingIntervalMs: Long,
    val metricsIntervalMs: Long,
) {
    class Builder(private val appName: String) {
        private var proxyUrl: String? = null
        private var clientKey: String? = null
        private var pollingIntervalMs = 60000L
        private var metricsIntervalMs = 60000L

        fun proxyUrl(proxyUrl: String) = apply { this.proxyUrl = proxyUrl }

        fun clientKey(clientKey: String) = apply { this.clientKey = clientKey }

        fun getPollingStrategy() = Strategy { pollingIntervalMs = it }

        fun getMetricsStrategy() = Strategy { metricsIntervalMs = it }

        fun build() = UnleashConfig(appName, proxyUrl, clientKey, pollingIntervalMs, metricsIntervalMs)

        inner class Strategy(private val set: (Long) -> Unit) {
            fun interval(intervalMs: Long): Builder {
                set(intervalMs)
                return this@Builder
            }
        }
    }

    companion object {
        fun newBuilder(appName: String) = Builder(appName)
    }
}
