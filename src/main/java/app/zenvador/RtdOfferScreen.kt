/*
 * Reports analytics for RTD offers on the detailed page: clicks, a generic message, and two
 * promotion events for an offer. trackRtdOffer and trackPromotionOffer both build an item Bundle
 * from the offer's id, title and price with a fixed rtd variant and category. They set the event
 * flow to the offer type's label rather than the tracker's flow. Click events go through
 * trackDetailedClick, whose flow argument replaces the tracker's.
 */
package app.zenvador

import analytics.events2.PromotionClickEvent
import analytics.events2.SelectPromotionItemEvent
import analytics.events2.VoiceMessageGenericImpression
import analytics2.AnalyticsTracker
import android.os.Bundle
import app.analytics2.UiInteractionEvent
import app.analytics4.AnalyticsUtils
import ar.com.zalvafen.galnorix.api.model.Offer

class RtdOfferScreen(screenName: String) :
    AnalyticsTracker(screenName, "compra de pack") {

    fun trackDetailedElementClick(element: String) {
        // Passes the purchase flow label explicitly, because trackDetailedClick sends only the
        // flow it is given.
        trackDetailedClick(element, "compra de pack")
    }

    fun trackRtdOffer(offer: Offer) {
        // The offer id serves as both the item id and the promotion id, and the title as the item,
        // promotion and creative name.
        val itemId = offer.id
        val itemName = offer.title
        val items = Bundle().apply {
            putString("item_id", itemId)
            putString("promotion_id", itemId)
            putString("item_name", itemName)
            putString("promotion_name", itemName)
            putString("creative_name", itemName)
            putString("item_variant", "rtd")
            putDouble("price", offer.price.value.toDouble())
        }
        sendEvent(
            SelectPromotionItemEvent(
                promotionId = itemId,
                creativeName = itemName,
                itemName = itemName,
                itemCategory = "packs rtd",
                itemId = itemId,
                promotionName = itemName,
                contentType = "internal promotion",
                item = items,
                itemVariant = "rtd",
                layer = "detailed page",
                flow = AnalyticsUtils.getPackTypeLabel(offer.type),
                screenName = screenName,
            )
        )
    }

    /**
     * Sends the same item fields as trackRtdOffer, but as a promotion click event.
     */
    fun trackPromotionOffer(offer: Offer) {
        val itemId = offer.id
        val title = offer.title
        sendEvent(
            PromotionClickEvent(
                itemId = itemId,
                itemName = title,
                promotionName = title,
                creativeName = title,
                promotionId = itemId,
                itemCategory = "packs rtd",
                itemVariant = "rtd",
                contentType = "internal promotion",
                item = Bundle().apply {
                    putString("item_id", itemId)
                    putString("item_name", title)
                    putString("promotion_name", title)
                    putString("promotion_id", itemId)
                    putString("creative_name", title)
                    putString("item_variant", "rtd")
                    putDouble("price", offer.price.value.toDouble())
                },
                screenName = screenName,
                flow = AnalyticsUtils.getPackTypeLabel(offer.type),
                layer = "detailed page",
            )
        )
    }

    /**
     * Only the type and the message are set; no screen name or flow is passed to the impression.
     */
    fun trackGenericMessage(message: String) {
        sendEvent(
            VoiceMessageGenericImpression(
                "generic",
                message,
            )
        )
    }

    /**
     * Both element and flow may be null and are forwarded as given.
     */
    fun trackDetailedClick(element: String?, flow: String?) {
        sendEvent(
            UiInteractionEvent(
                screenName = screenName,
                section = "detailed page",
                element = element,
                action = "click",
                flow = flow,
            )
        )
    }
}
