/*
 * Auto-debit outcomes: success, subscription still in process, or one of three denials.
 */
package ar.com.zalvafen.galnorix.api.model

enum class AutoDebitResultType {
    SUCCESS,
    SUBSCRIPTION_IN_PROCESS,
    DENIED_CARD,
    DENIED_CBU,
    DENIED_CVU
}
