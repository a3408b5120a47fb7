/*
 * Reports a begin-checkout event for a plan, either from raw values or from an AlsalorPlan.
 * updateMarket sets the flow, country and screen name kept by the base tracker, so it should run
 * before tracking. Until then, a null flow is sent as an empty string.
 */
package app.alsalor

import app.analytics4.AnalyticsUtils
import android.os.Bundle
import ar.com.zalvafen.galnorix.api.model.AlsalorPlan
import ar.com.zalvafen.galnorix.api.model.AlsalorPlanType
import analytics.events2.BeginCheckout
import java.math.BigDecimal
import analytics2.AnalyticsTracker

class AlsalorPlanTracker(screenName: String) : AnalyticsTracker(
    screenName
) {
    fun updateMarket(market: String, country: String, screenName: String) {
        flow = if (market == "prepago") "capro" else "caplan"
        setCountry(country)
        this.screenName = screenName
    }

    /**
     * Null inputs fall back to a zero amount and an empty Bundle. offeredPlan stays nullable.
     */
    fun trackPlanEvent(amount: BigDecimal?, context: Bundle?, offeredPlan: String?) {
        sendEvent(
            BeginCheckout(
                screenName = screenName,
                flow = flow.orEmpty(),
                value = amount ?: BigDecimal.ZERO,
                item = context ?: Bundle(),
                offeredPlan = offeredPlan,
                currency = getCurrency()
            )
        )
    }

    fun trackPlanClick(planDetail: AlsalorPlan) {
        // The category label depends on whether the plan is black and whether its type is
        // BEST_DEAL.
        val label = AnalyticsUtils.getPlanLabel(
            isBlack = planDetail.isBlack,
            isOfertaDestacada = planDetail.planType == AlsalorPlanType.BEST_DEAL
        )

        val context = Bundle().apply {
            putString("item_id", planDetail.code)
            putString("item_name", planDetail.title)
            // The price appears twice: as a Double inside the item bundle and as the exact
            // BigDecimal event value.
            putDouble("price", planDetail.planPrice.cost.value.toDouble())
            putString("item_category", label)
        }
        trackPlanEvent(
            amount = planDetail.planPrice.cost.value,
            context = context,
            offeredPlan = planDetail.metrics?.offeredPlan
        )
    }
}
