/*
 * Enumerates the five values that DigitalBillingResponse.status can hold.
 */
package ar.com.zalvafen.galnorix.api.model

enum class DigitalBillingStatus {
    PAPEL,
    SMS,
    EMAIL,
    SMSEMAIL,
    UNKNOWN
}
