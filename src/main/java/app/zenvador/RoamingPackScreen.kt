/*
 * Sends the begin-checkout event for a roaming pack on the confirmation screen, reading the item's
 * fields from the pack.
 */
package app.zenvador

import analytics.events2.BeginCheckout
import analytics2.AnalyticsTracker
import android.os.Bundle
import app.analytics4.AnalyticsUtils
import ar.com.zalvafen.galnorix.api.model.PackDetailBase
import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid

class RoamingPackScreen : AnalyticsTracker(
    screenName = "confirmar compra",
    flow = "roaming"
) {
    fun trackRoamingPurchase(pack: PackDetailBase) {
        // Prepaid packs use their own metrics category, which may be null, and any other
        // PackDetailBase subtype gets the fixed roaming category.
        val itemCategory = when (pack) {
            is PackDetailPrepaid -> pack.metrics?.itemCategory
            else -> "packs de roaming"
        }
        sendEvent(
            BeginCheckout(
                value = pack.price.value,
                currency = currency(),
                flow = getFlow(),
                item = Bundle().apply {
                    putString("item_id", pack.id)
                    putString("item_name", pack.name)
                    putString("item_category", itemCategory)
                    // The variant comes from AnalyticsUtils and is written even when it is null,
                    // unlike the monthly pack builder, which skips a null variant.
                    putString(
                        "item_variant",
                        AnalyticsUtils.resolveItemVariant(pack.isRtd, pack.isBestDeal)
                    )
                    putDouble("price", pack.price.value.toDouble())
                },
                screenName = screenName,
            )
        )
    }
}
