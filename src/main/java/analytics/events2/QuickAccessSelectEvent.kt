/*
 * Reports a select_item event for a quick access entry. It adds the chosen item as a single nested
 * Bundle on top of the parent's list keys.
 */
package analytics.events2

import android.os.Bundle
import analytics5.AccountIdTransformer

class QuickAccessSelectEvent(
    position: Int?,
    itemName: String,
    section: String,
    screenName: String,
    flow: String,
): QuickAccessEvent(
    eventName = "select_item",
    section = section,
    screenName = screenName,
    flow = flow) {
    init {
        this.params.apply {
            putParcelable("items", Bundle().apply {
                putString("item_list_name", "quick access")
                putString("item_name", AccountIdTransformer.transform(itemName))
                // position is nullable and is stored as text, so null becomes the string "null"
                // and 2 becomes "2".
                putString("index", position.toString())
            })
            putStringForAnalytics(key = "flow", value = flow)
        }
    }
}
