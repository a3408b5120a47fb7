/*
 * Reports the card recharge option list and the chosen option to analytics. Each
 * CardRechargeOption is turned into a Bundle of item fields, and both the list impression and the
 * selection go through the AnalyticsTracker helpers under the list name "recarga programada".
 */
package app.recharge.analytics

import android.os.Bundle
import analytics2.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption

class CardRechargeOptionsScreen(screenName: String) : AnalyticsTracker(screenName, "recarga con tarjeta") {

    /**
     * pos is taken as zero-based, because toBundle adds one, so pos 0 is sent as index "1".
     */
    fun trackOptionSelected(pos: Int, cardRechargeOption: CardRechargeOption) {
        trackSelectedItem(cardRechargeOption.toBundle(pos), "recarga programada", cardRechargeOption.id, price = cardRechargeOption.creditAmount.value.toDouble())
    }

    fun trackOptionsList(itemList: List<CardRechargeOption>) {
        trackItemsImpressed(itemList.toBundles(), "recarga programada", flow)
    }

    private fun CardRechargeOption.toBundle(index: Int): Bundle = Bundle().apply {
        putString("item_list_name", "recarga programada")
        putString("index", "${index + 1}")
        putString("item_id", this@toBundle.id)
        putString("item_name", "${creditAmount.formatted} :: +${creditExtra.formatted}")
        // Joins the benefit label and the additional text with a space; the "additional" key
        // repeats the same text.
        putString("creative_name", benefits?.includeLabel + " " + benefits?.additionalInfo?.additionalText)
        putString("item_category", "recarga programada")
        putDouble("price", creditAmount.value.toDouble())
        putString("additional", benefits?.includeLabel + " " + benefits?.additionalInfo?.additionalText)
    }

    private fun List<CardRechargeOption>.toBundles(): List<Bundle> = mapIndexed { i, it -> it.toBundle(i) }
}
