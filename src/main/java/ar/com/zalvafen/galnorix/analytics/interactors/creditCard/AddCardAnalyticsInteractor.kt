/*
 * Holds a companion-nested enum with two flow options, AUTO_DEBIT and RECHARGE_CARD.
 */
package ar.com.zalvafen.galnorix.analytics.interactors.creditCard

class AddCardAnalyticsInteractor {
    companion object {
        enum class FlowOptions {
            AUTO_DEBIT, RECHARGE_CARD
        }
    }
}
