/*
 * Builds one bundle per SOS pack and sends either the whole list as an impression or a single pack
 * as the selection.
 */
package app.recharge.tracking

import analytics2.AnalyticsTracker
import android.os.Bundle
import ar.com.zalvafen.galnorix.api.model.SosPack

/**
 * Tracker of the SOS packs list.
 */
class SosPacksAnalytics(screenName: String) : AnalyticsTracker(screenName, "pack sos") {

    fun trackPackList(packs: List<SosPack>) {
        trackItemsImpressed(packs.mapIndexed { index, pack -> pack.toBundle(index) }, "pack sos", getFlow())
    }

    fun trackPackSelected(index: Int, packs: List<SosPack>) {
        // An index outside the list sends nothing and does not throw.
        val pack = packs.getOrNull(index) ?: return
        trackSelectedItem(pack.toBundle(index), "pack sos", pack.id, pack.name, "pack sos", pack.priceSOS.value.toDouble())
    }

    private fun SosPack.toBundle(index: Int): Bundle = Bundle().apply {
        putString("item_list_name", "pack sos")
        // Positions start at 1 for tracking, so the pack at list index 0 is sent as "1".
        putString("index", "${index + 1}")
        putString("item_id", id)
        // Joins the pack's name and duration with " :: ".
        putString("item_name", "$name :: $duration")
        putString("item_category", "pack sos")
        putDouble("price", priceSOS.value.toDouble())
    }
}
