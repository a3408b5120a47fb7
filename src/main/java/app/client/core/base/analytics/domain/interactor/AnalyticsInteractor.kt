/*
 * Reports the extras screens to the inherited tracker. Every public method first sets the screen
 * name, and only then makes one tracking call. Five of the eight methods also set the section to
 * the type of extra, and the two extra-detail methods also set a message. Offers and extra details
 * reach the tracker as Bundles that hold their id, their name and their position in the list.
 */
package app.client.core.base.analytics.domain.interactor

import analytics2.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import ar.com.zalvafen.galnorix.api.model.Offer

/**
 * Analytics of the extras' detail screens: the screen with its type of extra, the offers listed,
 * shown and chosen, the filters, the sort and the clicks, sent through the app's tracker.
 */
open class AnalyticsInteractor(screenName: String = "", flow: String? = "compra de pack") :
    AnalyticsTracker(screenName, flow) {

    fun trackScreenView(screenName: String, extraType: String) {
        setScreenName(screenName)
        setSection(extraType)
        trackScreen()
    }

    fun trackElementClick(screenName: String, action: String, element: String, extraType: String) {
        setScreenName(screenName)
        setSection(extraType)
        trackUIInteractionComponent(element, "boton", action)
    }

    fun trackOfferPosition(screenName: String, position: Int, offer: Offer, offers: List<Offer>) {
        setScreenName(screenName)
        trackSelectedItem(offer.toItem(position), "best deal", offer.id, offer.title, offer.type.name, offer.price.value.toDouble())
    }

    fun trackBestDealView(screenName: String, offer: Offer) {
        setScreenName(screenName)
        // The best deal is reported alone, as a one-item list at index 0.
        trackItemsImpressed(listOf(offer.toItem(0)), "best deal", getFlow())
    }

    fun trackFilters(screenName: String, action: String, filters: String) {
        setScreenName(screenName)
        trackUIInteractionComponent(filters, "filtro", action)
    }

    fun trackExtraDetailLoaded(
        name: String,
        subCategory: String,
        sortOption: String,
        offers: List<ExtraDetail>,
        extraType: String,
        message: String,
    ) {
        setScreenName(name)
        setSection(extraType)
        setMessage(message)
        // Each detail's position in offers becomes its index, so the first detail is 0. sortOption
        // serves as the list name.
        trackItemsImpressed(offers.mapIndexed { index, offer -> offer.toItem(index) }, sortOption, getFlow(), subCategory)
    }

    fun trackExtraDetailSelected(
        name: String,
        extraDetailState: Int,
        subCategory: String,
        sortOption: String,
        offers: List<ExtraDetail>,
        extraType: String,
        message: String,
    ) {
        setScreenName(name)
        setSection(extraType)
        setMessage(message)
        // extraDetailState is read as the index of the chosen detail. When it falls outside
        // offers, nothing is tracked, although the screen name, section and message have already
        // been set above.
        val offer = offers.getOrNull(extraDetailState) ?: return
        // The list name is subCategory, or sortOption when subCategory is empty. For example, with
        // subCategory "" and sortOption "precio", the list is "precio".
        trackSelectedItem(offer.toItem(extraDetailState), subCategory.ifEmpty { sortOption }, offer.id, offer.name, offer.category, offer.price.value.toDouble())
    }

    fun trackSortChange(screenName: String, sortOption: String, extraType: String) {
        setScreenName(screenName)
        setSection(extraType)
        trackUIInteractionComponent(sortOption, "ordenar")
    }

    /**
     * Turns an offer into the Bundle shape the tracker takes as an item: its id, its title as the
     * name, and the given position.
     */
    private fun Offer.toItem(index: Int) = android.os.Bundle().apply {
        putString("item_id", id)
        putString("item_name", title)
        putInt("index", index)
    }

    private fun ExtraDetail.toItem(index: Int) = android.os.Bundle().apply {
        putString("item_id", id)
        putString("item_name", name)
        putInt("index", index)
    }
}
