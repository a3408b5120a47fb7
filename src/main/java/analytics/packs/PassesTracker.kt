/*
 * Reports analytics for the passes screen: error impressions, clicks, a credit-available
 * impression and two list events over fixed-price passes. trackListViewed sends a SelectItemEvent
 * while trackListDetail sends a ViewItemList, but both use the same bundles from buildItemBundles.
 * Those bundles use a fixed category and the screen name as list name, and carry no item id or
 * currency. The optional section is passed straight into the error, click and list events.
 */
package analytics.packs

import android.os.Bundle
import analytics.events2.SelectItemEvent
import analytics.events2.ViewItemList
import analytics.events2.VoiceMessageGenericImpression
import analytics.events2.VoiceMessageImpression
import analytics.events2.VoiceMessageInteraction
import analytics2.AnalyticsTracker
import app.analytics4.AnalyticsUtils
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail

class PassesTracker(screenName: String) : AnalyticsTracker(screenName, "pases") {

    val passSection get() = "pases"

    /**
     * Uses VoiceMessageImpression rather than the generic impression that trackCreditAvailable
     * sends.
     */
    fun trackError(message: String, section: String?) {
        sendEvent(
            VoiceMessageImpression(
                screenName = this.screenName,
                message = message,
                flow = flow,
                section = section,
                type = "generic"
            )
        )
    }

    /**
     * Takes message before element, the reverse of DetailedPassTracker.trackClick, so callers
     * switching trackers must reorder the arguments.
     */
    fun trackClick(message: String, element: String, section: String?) {
        sendEvent(
            VoiceMessageInteraction(
                screenName = this.screenName,
                message = message,
                element = element,
                action = "click",
                flow = flow,
                section = section,
                type = "generic"
            )
        )
    }

    fun trackListViewed(list: List<PackFixedPriceDetail>, section: String?) {
        sendEvent(
            SelectItemEvent(
                items = buildItemBundles(list),
                flow = getFlow(),
                screenName = this.screenName,
                section = section,
                itemListName = this.screenName
            )
        )
    }

    fun trackListDetail(list: List<PackFixedPriceDetail>, section: String?) {
        sendEvent(
            ViewItemList(
                itemListName = this.screenName,
                screenName = this.screenName,
                flow = getFlow(),
                items = buildItemBundles(list),
                section = section
            )
        )
    }

    fun trackCreditAvailable(message: String, credit: String) {
        // Joins message and credit with one space, so "Saldo" and "500" become "Saldo 500".
        val content = String.format("%1\$s %2\$s", message, credit)
        sendEvent(
            VoiceMessageGenericImpression(
                type = "generic",
                message = content,
                flow = flow,
                screenName = this.screenName,
                section = "content",
                component = "mis disponibles"
            )
        )
    }

    private fun buildItemBundles(list: List<PackFixedPriceDetail>): List<Bundle> {
        // Produces one bundle per pass in list order, indexed from 1; an empty list yields an
        // empty items list.
        return list.mapIndexed { index, item ->
            val position = index + 1
            Bundle().apply {
                putString("item_name", item.name)
                // Comparing with true makes a null isBestDeal count as false.
                AnalyticsUtils.putItemVariant(this, item.isRtd, item.isBestDeal == true)
                putString("item_category", "video pass")
                putDouble("price", item.price.value.toDouble())
                putLong("index", position.toLong())
                // Inside apply, screenName resolves to the tracker's property, the same value sent
                // as itemListName.
                putString("item_list_name", screenName)
            }
        }
    }
}
