/*
 * Builds plan-list analytics, covering list views, selection, upgrade counts, banners and empty
 * states. updateMarket sets the flow and section, and later list and selection events read both
 * back through getAnalyticsParams. Each list event turns every plan into a Bundle with the same
 * four keys: id, name, category label and price. The plan given separately only contributes
 * offeredPlan, plus the price in the selection event.
 */
package app.alsalor

import app.analytics4.AnalyticsUtils
import android.os.Bundle
import ar.com.zalvafen.galnorix.api.model.AlsalorPlan
import ar.com.zalvafen.galnorix.api.model.AlsalorPlanType
import analytics.events2.PlanUpgrade
import analytics.events2.ProductItemEvent2
import analytics.events2.ViewProductItem
import analytics.events2.VoiceMessageGenericImpression
import analytics2.AnalyticsTracker

class AlsalorPlansTracker(screenName: String) : AnalyticsTracker(
    screenName
) {
    /**
     * The section takes the passed screen name, which may be null. The tracker's own screenName
     * field is left unchanged.
     */
    fun updateMarket(market: String, screenName: String?) {
        flow = if (market == "prepago") "capro" else "caplan"
        this.setSection(screenName)
    }

    fun trackBannerView(bannerMessage: String) {
        trackBannerImpression(bannerMessage, "generic")
    }

    fun trackPlansList(
        plan: AlsalorPlan, plans: List<AlsalorPlan>
    ) {
        // One item per offered plan, each filled from that offered plan
        val items = plans.map {
            Bundle().apply {
                putString("item_id", it.code)
                putString("item_name", it.title)
                putString(
                    "item_category", AnalyticsUtils.getPlanLabel(
                        isBlack = it.isBlack,
                        isOfertaDestacada = it.planType == AlsalorPlanType.BEST_DEAL
                    )
                )
                putDouble("price", it.planPrice.cost.value.toDouble())
            }
        }
        sendEvent(
            ViewProductItem(
                screenName = getAnalyticsParams().screenName,
                flow = getAnalyticsParams().flow,
                items = items,
                section = getAnalyticsParams().section,
                offeredPlan = plan.metrics?.offeredPlan,
                currency = getCurrency()
            )
        )
    }

    /**
     * The total is passed through as a string, unparsed, together with the tracker's raw flow
     * field.
     */
    fun trackPlansOffered(totalPlansOffered: String) {
        sendEvent(
            PlanUpgrade(
                totalPlansOffered = totalPlansOffered,
                flow = flow,
            )
        )
    }

    /**
     * The event is named "select_item". Its price is the chosen plan's own cost, separate from the
     * per-item prices in the list.
     */
    fun trackPlanSelected(
        plan: AlsalorPlan, plans: List<AlsalorPlan>
    ) {
        // One item per offered plan, each filled from that offered plan
        val items = plans.map {
            Bundle().apply {
                putString("item_id", it.code)
                putString("item_name", it.title)
                putString(
                    "item_category", AnalyticsUtils.getPlanLabel(
                        isBlack = it.isBlack,
                        isOfertaDestacada = it.planType == AlsalorPlanType.BEST_DEAL
                    )
                )
                putDouble("price", it.planPrice.cost.value.toDouble())
            }
        }
        sendEvent(
            ProductItemEvent2(
                screenName = getAnalyticsParams().screenName,
                flow = getAnalyticsParams().flow,
                section = getAnalyticsParams().section,
                items = items,
                eventName = "select_item",
                price = plan.planPrice.cost.value.toDouble(),
                offeredPlan = plan.metrics?.offeredPlan,
                currency = getCurrency()
            )
        )
    }

    /**
     * This uses the tracker's own flow and screenName fields, not the analytics params.
     */
    fun trackEmptyState(message: String) {
        sendEvent(
            VoiceMessageGenericImpression(
                type = "empty state",
                message = message,
                flow = flow,
                screenName = screenName
            )
        )
    }
}
