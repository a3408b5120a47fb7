/*
 * Sends the extras screen's events through the shared analytics tracker, with the flow fixed to
 * "compra de pack". Each method first replaces the tracked screen name with the one it is given,
 * so every event carries the name from its own call. Where needed, it then builds an item Bundle
 * and hands it to the tracker.
 */
package analytics

import android.os.Bundle
import ar.com.zalvafen.galnorix.api.model.Offer

/**
 * Events of the extras screen (its title is the screen name): the screen, the best deal shown and
 * chosen, and the types of extra the customer opens.
 */
class ExtrasAnalytics(screenName: String) : analytics2.AnalyticsTracker(screenName, "compra de pack") {

    fun trackScreen(screenName: String) {
        setScreenName(screenName)
        trackScreen()
    }

    fun trackOfferCreative(offer: Offer, itemId: String, itemName: String, creativeName: String, creativeSlot: Int, screenName: String) {
        setScreenName(screenName)
        val item = Bundle().apply {
            putString("item_id", itemId)
            putString("item_name", itemName)
            putString("creative_name", creativeName)
            putString("creative_slot", creativeSlot.toString())
        }
        // The Bundle holds the creative slot as text, while the offer's type name and its price,
        // converted to a double, go to the tracker as separate arguments.
        trackSelectedItem(item, creativeName, itemId, itemName, offer.type.name, offer.price.value.toDouble())
    }

    fun trackOfferPosition(screenName: String, position: Int, offer: Offer) {
        setScreenName(screenName)
        val item = Bundle().apply {
            putString("item_id", offer.id)
            putString("item_name", offer.title)
            putInt("index", position)
        }
        // The impression is reported as a one-item list under the "best deal" list name with the
        // tracker's current flow; index is the position exactly as the caller passes it.
        trackItemsImpressed(listOf(item), "best deal", getFlow())
    }

    fun trackElementView(screenName: String, element: String) {
        setScreenName(screenName)
        trackUIInteraction(element)
    }
}
