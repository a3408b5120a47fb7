/*
 * Reports the SOS recharge options, either the whole list as impressions or one option as the
 * selection. Each option becomes a bundle whose position is its list index plus one.
 */
package app.recharge.tracking

import analytics2.AnalyticsTracker
import android.os.Bundle
import ar.com.zalvafen.galnorix.api.model.RechargeDetail
import ar.com.zalvafen.galnorix.api.model.SOSRecharge

/**
 * Tracker of the SOS recharge options.
 */
class SosRechargeAnalytics(screenName: String) : AnalyticsTracker(screenName, "recarga sos") {

    fun trackRechargeList(sosRecharge: SOSRecharge) {
        trackItemsImpressed(sosRecharge.sosDetails.mapIndexed { index, detail -> detail.toBundle(index) }, "recarga sos", getFlow())
    }

    fun trackRechargeSelected(index: Int, sosRecharge: SOSRecharge) {
        // Returns quietly when the index has no matching detail, for example index 5 in a
        // three-item list.
        val detail = sosRecharge.sosDetails.getOrNull(index) ?: return
        trackSelectedItem(detail.toBundle(index), "recarga sos", detail.id, detail.name, "recarga sos", detail.price.value.toDouble())
    }

    private fun RechargeDetail.toBundle(index: Int): Bundle = Bundle().apply {
        putString("item_list_name", "recarga sos")
        putString("index", "${index + 1}")
        putString("item_id", id)
        // The item name is the formatted price, not a name, joined with the duration by " :: ".
        putString("item_name", "${price.formatted} :: $duration")
        putString("item_category", "recarga sos")
        // Sends the numeric price value, not the formatted text used in the name.
        putDouble("price", price.value.toDouble())
    }
}
