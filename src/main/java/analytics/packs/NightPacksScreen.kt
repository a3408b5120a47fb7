/*
 * Reports night pack listings and selections as item-list analytics events, plus message
 * impressions on the same screen. Both list methods turn the pack list into one Bundle per pack
 * through buildItemBundles, so the list view and the selection carry identical item data. The
 * caller's category becomes the event section. The message methods send text only, and credit
 * messages join two strings.
 */
package analytics.packs

import analytics.events2.SelectItemEvent
import analytics.events2.ViewItemList
import analytics.events2.VoiceMessageGenericImpression
import analytics.events2.VoiceMessageImpression
import analytics2.AnalyticsTracker
import android.os.Bundle
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail
import app.analytics4.AnalyticsUtils
import com.google.firebase.analytics.FirebaseAnalytics

class NightPacksScreen(screenName: String) : AnalyticsTracker(screenName, "compra de pack") {

    /**
     * Positions are one-based, so three packs get indices 1, 2 and 3. An empty list yields no
     * bundles.
     */
    private fun buildItemBundles(packs: List<PackFixedPriceDetail>): List<Bundle> {
        return packs.mapIndexed { index, packDetail ->
            Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_NAME, packDetail.name)
                // Joins the name, the price value and the description with single spaces. A null
                // description adds an empty string, which leaves a trailing space.
                putString("creative_name", "${packDetail.name} ${packDetail.price.value} ${packDetail.description.orEmpty()}")
                AnalyticsUtils.putItemVariant(this, packDetail.isRtd, packDetail.isBestDeal ?: false)
                putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "packs noche")
                putDouble(FirebaseAnalytics.Param.PRICE, packDetail.price.value.toDouble())
                // Every pack gets the same fixed discount label, whatever its price.
                putString("item_regular_discount", "descuento 10%")
                putLong(FirebaseAnalytics.Param.INDEX, (index + 1).toLong())
                putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, screenName)
            }
        }
    }

    fun sendGenericMessage(message: String) {
        sendEvent(VoiceMessageImpression(screenName = screenName, type = "generic", message = message, flow = flow))
    }

    fun sendPurchaseListEvent(packs: List<PackFixedPriceDetail>, category: String?) {
        sendEvent(
            SelectItemEvent(
                items = buildItemBundles(packs),
                screenName = screenName,
                element = screenName,
                flow = getFlow(),
                section = category
            )
        )
    }

    fun sendDetailedPageEvent(packs: List<PackFixedPriceDetail>, category: String?) {
        sendEvent(
            ViewItemList(
                screenName = screenName,
                itemListName = screenName,
                flow = getFlow(),
                section = category,
                items = buildItemBundles(packs)
            )
        )
    }

    fun sendCreditMessageEvent(message: String, credit: String) {
        // With message "Tenes" and credit "$100", the text sent is "Tenes $100".
        val fullMessage = String.format("%1\$s %2\$s", message, credit)
        sendEvent(
            VoiceMessageGenericImpression(
                type = "generic",
                message = fullMessage,
                flow = flow,
                section = "content",
                screenName = screenName,
                component = "mis disponibles"
            )
        )
    }

}
