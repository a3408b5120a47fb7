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

    /**
     * Any choice other than the two scheduling keys, including null, maps to the packs section.
     */
    fun trackRechargeChoice(choice: String? = null) {
        setSection(
            when (choice) {
                "programar_recarga_tarjeta_valida" -> "programar proxima recarga tarjeta habilitada"
                "programar_recarga_tarjeta_no_valida" -> "programar proxima recarga sin tarjeta habilitada"
                else -> "conocer todos los packs"
            }
        )
    }

    /**
     * Sends the purchase with one fixed item describing the card recharge.
     */
    fun trackSuccessfulRecharge(analyticsWrapper: AnalyticsRechargeWrapper) {
        val items = Bundle().apply {
            putString("item_name", "recarga con tarjeta")
            putString("item_id", "recarga con tarjeta")
            putString("item_category", "recargas")
            // A missing response or value is sent as the text "null".
            putString("price", analyticsWrapper.rechargeResponse?.recharge?.value.toString())
            val itemVariant = AnalyticsUtils.resolveItemVariant(
                analyticsWrapper.isRtd(), analyticsWrapper.isBestDeal()
            )
            // The variant key is left out entirely when no variant applies.
            if (itemVariant != null) {
                putString("item_variant", itemVariant)
            }
        }
        sendEvent(
            PurchaseEvent(
                analyticsWrapper.transactionId,
                interactionName = "recarga con tarjeta",
                success = "recarga exitosa",
                detailedSection = flow,
                paymentMethod = AnalyticsUtils.formatCardTypeLabel(
                    analyticsWrapper.rechargeResponse?.paymentMethod?.type ?: "",
                    analyticsWrapper.rechargeResponse?.paymentMethod?.brand ?: ""
                ),
                additionalInfo = if (analyticsWrapper.getCardBrand() == CardBrand.PERSONAL_PAY)
                    "Personal Pay" else null,
                price = analyticsWrapper.rechargeResponse?.recharge?.value,
                items = items,
                multiAccountFilter = analyticsParams.pririmexData,
                currency = getCurrency(),
                section = "app mi cuenta personal"
            )
        )
    }

    /**
     * Reports the finished operation with the same card label and variant as the purchase event.
     */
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
                price = analyticsWrapper.rechargeResponse?.recharge?.value?.toDouble() ?: 90.0,
                category = "recargas",
                assetName = "recarga con tarjeta",
                assetId = "recarga con tarjeta",
                service = AnalyticsUtils.resolveItemVariant(
                    analyticsWrapper.isRtd(), analyticsWrapper.isBestDeal()
                ),
                detailedSection = flow,
                multiAccountFilter = analyticsParams.pririmexData,
                currency = getCurrency()
            )
        )
    }

    /**
     * Closing this screen is reported as a cancel interaction.
     */
    override fun trackCloseAction() {
        trackUIInteraction("cancelar")
    }
}
