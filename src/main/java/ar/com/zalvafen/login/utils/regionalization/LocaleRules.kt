/*
 * Holds per-country visibility flags; LocaleProvider reads a missing key as false.
 */
package ar.com.zalvafen.login.utils.regionalization

data class LocaleRules(
    val visibilityRules: Map<LocaleRuleKey, Boolean>
)
