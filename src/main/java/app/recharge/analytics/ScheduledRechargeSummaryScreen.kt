/*
 * Sends a begin-checkout event for a scheduled recharge summary, attaching one item Bundle built
 * from the summary with fixed name and category.
 */
package app.recharge.analytics

import android.os.Bundle
import analytics.events2.BeginCheckout
import analytics2.AnalyticsTracker
import app.analytics4.AnalyticsUtils
import ar.com.zalvafen.galnorix.view.model.BasicRechargeSummary

class ScheduledRechargeSummaryScreen(
    screenName: String
) : AnalyticsTracker(screenName, "recarga programada") {

    /**
     * The price is stored as a Double of the summary's credit amount.
     */
    private fun createSummaryBundle(summary: BasicRechargeSummary): Bundle = Bundle().apply {
        putString("item_id", summary.id)
        putString("item_name", "recarga con tarjeta")
        putString("item_category", "recarga programada")
        putDouble("price", summary.creditAmount.value.toDouble())
        // The variant is only reported when the recharge type has a label
        AnalyticsUtils.getRechargeTypeLabel(summary.rechargeType)?.let { putString("item_variant", it) }
    }

    fun trackSummary(recharge: BasicRechargeSummary) {
        // The raw credit amount goes into the event's value, while the item Bundle carries its
        // Double form.
        val price = recharge.creditAmount.value
        val event = BeginCheckout(
            screenName = screenName,
            value = price,
            flow = getFlow(),
            item = createSummaryBundle(recharge),
            currency = currency()
        )
        sendEvent(event)
    }
}
