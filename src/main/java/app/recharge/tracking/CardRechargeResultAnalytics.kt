/*
 * Reports the outcome of a card recharge. trackSuccessfulRecharge and trackRechargePurchase both
 * read an AnalyticsRechargeWrapper for the paid value, the payment method type and brand, and the
 * isRtd and isBestDeal flags, then send a PurchaseEvent or an OperationDetailEvent.
 * trackRechargeChoice and trackAutoPayRecharge send nothing themselves. They only change the
 * tracker's section and operation id through setSection and setOperationId, which affects the
 * events sent after them.
 */
package app.recharge.tracking

import android.os.Bundle
import analytics.events2.OperationDetailEvent
import analytics.events2.PurchaseEvent
import analytics2.AnalyticsTracker
import app.analytics4.AnalyticsUtils
import app.recharge.analytics.AnalyticsRechargeWrapper
import ar.com.zalvafen.galnorix.api.model.CardBrand

class CardRechargeResultAnalytics(screenName: String) :
    AnalyticsTracker(screenName, "recarga con tarjeta") {

    fun trackRechargeChoice(choice: String? = null) {
        setSection(
            when (choice) {
                "programar_recarga_tarjeta_valida" -> "programar proxima recarga tarjeta habilitada"
                "programar_recarga_tarjeta_no_valida" -> "programar proxima recarga sin tarjeta habilitada"
                else -> "conocer todos los packs"
            }
        )
    }

    fun trackSuccessfulRecharge(analyticsWrapper: AnalyticsRechargeWrapper) {
        val items = Bundle().apply {
            putString("item_name", "recarga con tarjeta")
            putString("item_id", "recarga con tarjeta")
            putString("item_category", "recargas")
            // Here the price is stored as a string, unlike the double used in the other item
            // bundles.
            putString("price", analyticsWrapper.rechargeResponse?.recharge?.value.toString())
            val itemVariant = AnalyticsUtils.resolveItemVariant(
                analyticsWrapper.isRtd, analyticsWrapper.isBestDeal
            )
            // item_variant is added only when the two flags resolve to a variant, so the bundle
            // may lack that key.
            if (itemVariant != null) {
                putString("item_variant", itemVariant)
            }
        }
        sendEvent(
            PurchaseEvent(
                analyticsWrapper.transactionId,
                itemName = "recarga con tarjeta",
                affiliation = "recarga exitosa",
                screenName = getScreenName(),
                flow = getFlow(),
                paymentMethod = AnalyticsUtils.formatCardTypeLabel(
                    analyticsWrapper.rechargeResponse?.paymentMethod?.type ?: "",
                    analyticsWrapper.rechargeResponse?.paymentMethod?.brand ?: ""
                ),
                bankEntity = if (analyticsWrapper.cardBrand == CardBrand.PERSONAL_PAY)
                    "Personal Pay" else null,
                value = analyticsWrapper.rechargeResponse?.recharge?.value,
                item = items,
                currency = getCurrency(),
                section = "app mi cuenta personal"
            )
        )
    }

    fun trackRechargePurchase(analyticsWrapper: AnalyticsRechargeWrapper) {
        sendEvent(
            OperationDetailEvent(
                "recarga con tarjeta",
                "galnorix monetaria",
                "recargas",
                AnalyticsUtils.formatCardTypeLabel(
                    analyticsWrapper.rechargeResponse?.paymentMethod?.type ?: "",
                    analyticsWrapper.rechargeResponse?.paymentMethod?.brand ?: ""
                ),
                "recarga exitosa",
                value = analyticsWrapper.rechargeResponse?.recharge?.value?.toDouble() ?: 90.0,
                itemCategory = "recargas",
                itemName = "recarga con tarjeta",
                itemId = "recarga con tarjeta",
                itemVariant = AnalyticsUtils.resolveItemVariant(
                    analyticsWrapper.isRtd, analyticsWrapper.isBestDeal
                ),
                flow = flow,
                currency = getCurrency()
            )
        )
    }

    /**
     * A recharge that set up auto pay is reported under the scheduling section.
     */
    fun trackAutoPayRecharge(autoPayId: String) {
        // Stores the auto pay id as the operation id, then selects the scheduling section used for
        // a valid card.
        setOperationId(autoPayId)
        trackRechargeChoice("programar_recarga_tarjeta_valida")
    }

    override fun trackCloseAction() {
        // A close is reported as a UI interaction on the element "cancelar".
        trackUIInteraction("cancelar")
    }
}
