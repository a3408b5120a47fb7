/*
 * Asks whether a named flag is on, given a fallback value.
 */
package app.featureflags

interface FlagChecker {
    fun isEnabled(flagName: String, defaultValue: Boolean): Boolean
}
