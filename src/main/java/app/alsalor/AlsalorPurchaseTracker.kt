package app.alsalor

import app.analytics4.AnalyticsUtils
import ar.com.zalvafen.galnorix.api.model.AlsalorPlan
import ar.com.zalvafen.galnorix.api.model.AlsalorPlanType
import analytics.events2.GenerateLeadEvent2
import analytics.events2.OperationAnalyticsEvent
import analytics2.AnalyticsTracker

/**
 * The flow starts as "caplan" until updateMarket is called.
 */
class AlsalorPurchaseTracker(screenName: String) : AnalyticsTracker(
    screenName, flow = "caplan"
) {
    fun updateMarket(market: String) {
        this.flow = if (market == "prepago") "capro" else "caplan"
    }

    /**
     * The section is fixed. The currency is read once and sent with the event.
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
                screenName = interactorData.screenName,
                planCategory = category,
                planName = title,
                productId = id,
                section = "app example portal",
                cost = cost,
                currency = currency,
                transactionId = transactionId,
                flow = interactorData.flow,
                orderId = orderId,
                offeredPlan = offeredPlan,
            )
        )
    }

    /**
     * Here "flow" is the constant "planes", while the market flow goes into both segment and
     * module. The tecoOrder is sent as orderId.
     */
    fun trackPurchaseCompleted(
        transactionId: String, plan: AlsalorPlan, tecoOrder: String
    ) {
        sendEvent(
            OperationAnalyticsEvent(
                segment = interactorData.flow,
                message = "galnorix monetaria",
                flow = "planes",
                screenName = interactorData.screenName,
                cost = plan.planPrice.cost.value.toDouble(),
                currency = getCurrency(),
                category = AnalyticsUtils.getPlanLabel(
                    isBlackPlan = plan.isBlack,
                    isBestDealPlan = plan.planType == AlsalorPlanType.BEST_DEAL
                ),
                code = plan.code,
                name = plan.title,
                transactionId = transactionId,
                module = interactorData.flow,
                orderId = tecoOrder,
                offeredPlan = plan.metrics?.offeredPlan
            )
        )
    }

    /**
     * This delegates to trackPurchaseEvent with the plan's fields. The label is passed
     * positionally, black flag first, then best-deal flag.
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
