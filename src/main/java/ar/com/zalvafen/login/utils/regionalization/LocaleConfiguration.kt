/*
 * Bundles one country's visibility rules with its string resource ids.
 */
package ar.com.zalvafen.login.utils.regionalization

data class LocaleConfiguration(
    val localeRules: LocaleRules,
    val localeStrings: LocaleStrings
)
