/*
 * Two currency constants; with no @Json names, Moshi uses PESOS and DOLLAR verbatim.
 */
package ar.com.zalvafen.galnorix.api.model

enum class PaymentCurrency {
    PESOS,
    DOLLAR
}
