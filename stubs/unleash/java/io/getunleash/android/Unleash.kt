// Stand-in for the Unleash Android SDK (not served by the registry): the client interface the app calls.
package io.getunleash.android

import io.getunleash.android.events.UnleashListener

interface Unleash {
    fun isEnabled(toggleName: String, defaultValue: Boolean = false): Boolean

    fun start(eventListeners: List<UnleashListener> = emptyList())
}
