/*
 * Sends view_promotion for one promotion Bundle, wrapped as a one-element list, with the screen
 * name and flow. Unlike ViewPromotion, it sets no component, section or event item name.
 */
package analytics.events2

import android.os.Bundle
import analytics5.AnalyticsEvent

internal class ViewSinglePromotion(
    item: Bundle,
    flow: String,
    screenName: String,
) : AnalyticsEvent("view_promotion") {
    init {
        params.putParcelableArrayList(
            "items",
            arrayListOf(item),
        )
        params.putStringForAnalytics("screen_name", screenName)
        params.putStringForAnalytics("flow", flow)
    }
}
