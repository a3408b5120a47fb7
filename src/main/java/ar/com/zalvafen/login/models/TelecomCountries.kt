/*
 * Lists two countries, each paired with its readable name.
 */
package ar.com.zalvafen.login.models

enum class TelecomCountries(val countryName: String) {
    ARGENTINA("Argentina"),
    URUGUAY("Uruguay")
}
