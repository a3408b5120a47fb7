/*
 * Sends a pay-id derivation analytics event for the card recharge flow.
 */
package analytics.recharge

import analytics.events2.PayIdDerivationEvent
import analytics2.AnalyticsTracker

class RechargeDerivationTracker(
    screenName: String
) : AnalyticsTracker(
    screenName, "recarga con tarjeta", operationId = "example wallet"
) {


    fun trackDerivation(derivationPayId: String){

        // The flow and operation labels repeat the literal values passed to the base constructor.
        sendEvent(PayIdDerivationEvent("recarga con tarjeta", "example wallet", derivationPayId))
    }
}
