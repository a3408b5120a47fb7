// Stand-in for the Unleash Android SDK (not served by the registry): holds no remote toggles, so every flag reads its default.
package io.getunleash.android

import android.content.Context
import io.getunleash.android.data.UnleashContext
import io.getunleash.android.events.UnleashListener
import io.getunleash.android.events.UnleashReadyListener

class DefaultUnleash(
    private val androidContext: Context,
    private val unleashConfig: UnleashConfig,
    private var unleashContext: UnleashContext = UnleashContext(),
) : Unleash {
    override fun isEnabled(toggleName: String, defaultValue: Boolean): Boolean = defaultValue

    override fun start(eventListeners: List<UnleashListener>) {
        eventListeners.filterIsInstance<UnleashReadyListener>().forEach { it.onReady() }
    }
}
