/*
 * Sends purchase analytics for a plan: a lead event with the item data and order numbers, and an
 * operation event once the purchase completes. The flow starts as "caplan" from the constructor
 * and changes only through updateMarket. Both events read the screen name and flow through
 * getAnalyticsParams and the currency through getCurrency.
 */
package app.alsalor

import app.analytics4.AnalyticsUtils
import ar.com.zalvafen.galnorix.api.model.AlsalorPlan
import ar.com.zalvafen.galnorix.api.model.AlsalorPlanType
import analytics.events2.GenerateLeadEvent2
import analytics.events2.OperationAnalyticsEvent
import analytics2.AnalyticsTracker

class AlsalorPurchaseTracker(screenName: String) : AnalyticsTracker(
    screenName, flow = "caplan"
) {
    fun updateMarket(market: String) {
        this.flow = if (market == "prepago") "capro" else "caplan"
    }

    /**
     * Every field except cost is nullable and passed through unchanged. The affiliation is fixed,
     * and orderId is sent as tecoOrder.
     */
    fun trackPurchaseEvent(
        id: String?,
        title: String?,
        category: String?,
        cost: Double,
        transactionId: String?,
        orderId: String?,
        offeredPlan: String?
    ) {
        val currency = getCurrency()
        sendEvent(
            GenerateLeadEvent2(
                screenName = getAnalyticsParams().screenName,
                itemCategory = category,
                itemName = title,
                itemId = id,
                affiliation = "app example portal",
                value = cost,
                currency = currency,
                transactionId = transactionId,
                flow = getAnalyticsParams().flow,
                tecoOrder = orderId,
                offeredPlan = offeredPlan,
            )
        )
    }

    /**
     * Here the operation name is the constant "planes", while the market flow goes into both the
     * operation category and the flow.
     */
    fun trackPurchaseCompleted(
        transactionId: String, plan: AlsalorPlan, tecoOrder: String
    ) {
        // The operation type is the fixed "galnorix monetaria". The value is the plan cost
        // converted to Double, so it may be rounded.
        sendEvent(
            OperationAnalyticsEvent(
                operationCategory = getAnalyticsParams().flow,
                operationType = "galnorix monetaria",
                operationName = "planes",
                screenName = getAnalyticsParams().screenName,
                value = plan.planPrice.cost.value.toDouble(),
                currency = getCurrency(),
                itemCategory = AnalyticsUtils.getPlanLabel(
                    isBlack = plan.isBlack,
                    isOfertaDestacada = plan.planType == AlsalorPlanType.BEST_DEAL
                ),
                itemId = plan.code,
                itemName = plan.title,
                transactionId = transactionId,
                flow = getAnalyticsParams().flow,
                tecoOrder = tecoOrder,
                offeredPlan = plan.metrics?.offeredPlan
            )
        )
    }

    /**
     * Uses the same plan fields as trackPurchaseCompleted but sends them through
     * trackPurchaseEvent as GenerateLeadEvent2, with tecoOrder passed as orderId.
     */
    fun trackPlanPurchase(
        plan: AlsalorPlan, transactionId: String, tecoOrder: String
    ) {
        trackPurchaseEvent(
            id = plan.code,
            title = plan.title,
            category = AnalyticsUtils.getPlanLabel(
                plan.isBlack, plan.planType == AlsalorPlanType.BEST_DEAL
            ),
            cost = plan.planPrice.cost.value.toDouble(),
            transactionId = transactionId,
            orderId = tecoOrder,
            offeredPlan = plan.metrics?.offeredPlan
        )
    }
}
