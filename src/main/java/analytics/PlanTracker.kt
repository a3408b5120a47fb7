/*
 * Tracks plan screen events: terms and roaming clicks, plan impressions with price and plan
 * selections. Each method first sets the inherited section and flow properties, which persist on
 * the tracker, and then sends or delegates. Plan items are built by createPlanBundle from a name
 * and amount, and getFormattedCountry() supplies the currency.
 */
package analytics

import android.os.Bundle
import analytics.events2.ViewItem

class PlanTracker(
    screenName: String
) : GenericTracker(screenName) {

    fun trackTermsClick() {
        section="content"
        trackUIInteraction(element="conocer terminos y condiciones")
    }

    /**
     * Sets flow to "roaming" and section to "content", both persistent, and uses "roaming" as the
     * component.
     */
    fun trackRoamingContent(element: String) {
        flow="roaming"
        section="content"
        trackUIInteractionComponent(element, "roaming")
    }

    /**
     * isHigh picks the flow: true gives "capro", false gives "caplan". The amount goes both into
     * the event value and into the bundle's price.
     */
    fun trackPlanPurchase(itemName: String, amount: Double, isHigh: Boolean)
    {
        section="mi plan"
        flow=if(isHigh) "capro" else "caplan"
        val bundleList=listOf(createPlanBundle(itemName, amount))
        sendEvent(
            ViewItem(
                items = bundleList,
                itemName = itemName,
                flow=getFlow(),
                currency = getFormattedCountry(),
                value = amount,
                section = section,
                screenName = screenName,
            )
        )
    }

    /**
     * Section and flow are set on the tracker before the call, not passed to trackItemsSelected as
     * arguments.
     */
    fun trackPlanSelection(isHigh: Boolean, itemName: String, amount: Double, element: String) {
        section="mi plan"
        flow = if (isHigh) "capro" else "caplan"
        val bundleList = listOf(createPlanBundle(itemName, amount))
        trackItemsSelected(
            currency = getFormattedCountry(),
            value = amount,
            items = bundleList,
            itemName = itemName,
            element = element

        )
    }

    /**
     * item_id is always the literal "not set", and name may be null.
     */
    fun createPlanBundle(name: String?, amount: Double): Bundle =
        Bundle().apply{
            putString("item_name", name)
            putString("item_id", "not set")
            putString("item_category", "planes")
            putDouble("price", amount)
        }

}
