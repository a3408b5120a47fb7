// Stand-in for the Unleash Android SDK (not served by the registry): called once the client is ready.
package io.getunleash.android.events

fun interface UnleashReadyListener : UnleashListener {
    fun onReady()
}
