/*
 * Answers each flag check by passing the name and default straight to the Unleash client.
 */
package app.featureflags

import io.getunleash.android.Unleash

class UnleashFlagChecker(private val unleashClient: Unleash) : FlagChecker {
    override fun isEnabled(flagName: String, defaultValue: Boolean): Boolean =
        unleashClient.isEnabled(flagName, defaultValue)
}
