package analytics

import analytics.events2.MonetaryLeadEvent
import ar.com.zalvafen.galnorix.api.model.ExtraDetail

/**
 * Events of a benefit offer's activation screen: its view, clicks, errors, and the activation as a
 * transaction of the offer.
 */
open class BenefitOfferAnalytics(screenName: String) : AnalyticsTracker(screenName, "beneficios") {

    fun trackTransaction(transactionId: String, offer: ExtraDetail) {
        sendEvent(
            MonetaryLeadEvent(
                screenName = screenName,
                operationName = offer.name,
                value = offer.price.value.toDouble(),
                transactionId = transactionId,
                currency = offer.price.currency,
                paymentMethod = offer.paymentMethod.name.lowercase(),
                flow = getFlow(),
                subFlow = null,
                operationCategory = offer.category,
                itemName = offer.name,
                itemId = offer.id,
                itemCategory = offer.type.name.lowercase(),
                itemVariant = null
            )
        )
    }

    /** The activation reported as an operation that succeeded, named after the offer. */
    fun trackConversion(transactionId: String, offer: ExtraDetail) {
        operationName = offer.name
        trackSnackBarOperationSuccess(transactionId)
    }
}

/** The summer benefit's activation screen. */
class SummerBenefitAnalytics(screenName: String) : BenefitOfferAnalytics(screenName)

/** The world benefit's activation screen. */
class WorldBenefitAnalytics(screenName: String) : BenefitOfferAnalytics(screenName)
