/*
 * Reports the card recharge option list and the option the user picks as analytics events.
 * buildBundle turns one CardRechargeOption into a Bundle, and buildBundles does the same for a
 * whole list in its order. trackRechargeList sends all the bundles in one ViewItemList event,
 * while trackRechargeSelected sends a single bundle in a SelectItemEvent.
 */
package app.recharge.tracking

import android.os.Bundle
import analytics.events2.SelectItemEvent
import analytics.events2.ViewItemList
import analytics2.AnalyticsTracker
import app.analytics4.AnalyticsUtils
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption

class CardRechargeAnalytics(screenName: String) :
    AnalyticsTracker(screenName, "recarga con tarjeta") {

    private fun buildBundle(index: Int, itemListName: String, option: CardRechargeOption): Bundle =
        Bundle().apply {
            putString("item_list_name", itemListName)
            putString("item_category", "recargas")
            putString("item_id", option.id)
            // item_name joins the formatted credit amount and the formatted extra with " :: ", and
            // puts a plus sign before the extra, giving text shaped like "A :: +B".
            putString(
                "item_name", String.format(
                    "%1\$s :: %2\$s",
                    option.creditAmount.formatted,
                    "+" + option.creditExtra.formatted
                )
            )
            putString(
                "creative_name",
                listOf(option.benefits?.includeLabel, option.benefits?.additionalInfo?.additionalText).joinToString(" ")
            )
            // The index comes in zero-based and is stored as a one-based string, so the option at
            // list index 0 is sent as "1".
            putString("index", (index + 1).toString())
            // Price is the numeric credit amount, while the extra goes as text under the
            // additional key.
            putDouble("price", option.creditAmount.value.toDouble())
            putString("additional", option.creditExtra.value.toString())
            putString("item_variant", AnalyticsUtils.getRechargeTypeLabel(option.rechargeType))
        }

    private fun buildBundles(options: List<CardRechargeOption>, listName: String): List<Bundle> {
        // mapIndexed passes each option's position, so the order and index of the bundles match
        // the input list.
        return options.mapIndexed { index: Int, option: CardRechargeOption ->
            buildBundle(index, listName, option)
        }

    }

    fun trackRechargeList(cardRecharges: List<CardRechargeOption>, itemListName: String) {
        sendEvent(
            ViewItemList(
                itemListName,
                screenName, getFlow(), items = buildBundles(cardRecharges, itemListName)
            )
        )
    }

    fun trackRechargeSelected(
        index: Int,
        cardRecharges: CardRechargeOption,
        itemListName: String,
        rechargeAmount: String
    ) {
        sendEvent(
            SelectItemEvent(
                items = listOf(buildBundle(index, itemListName, cardRecharges)),
                flow = "recarga con tarjeta",
                value = rechargeAmount.toDouble(),
                screenName = screenName,
                currency = getCurrency(),
                section = null,
                itemListName = itemListName
            )
        )
    }
}
