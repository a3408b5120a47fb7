/*
 * Reports notification-center analytics through the AnalyticsTracker base class, under the flow
 * "notificaciones". Each notification becomes a Bundle holding the list name, its position and its
 * message. Impressions send one bundle per item in a list, a click sends a single bundle, and an
 * empty screen is reported as a banner impression.
 */
package app.notifications2

import analytics2.AnalyticsTracker
import android.os.Bundle
import ar.com.zalvafen.galnorix.api.model.NotificationCenterModel

class NotificationsAnalytics(screenName: String) :
    AnalyticsTracker(
        screenName,
        flow = "notificaciones"
    ){

    fun buildItemBundle(
        index: Int,
        model: NotificationCenterModel
    ): Bundle {
        val itemBundle = Bundle().apply {
            putString("item_list_name", "notificaciones")
            // The index arrives zero-based from mapIndexed and is stored one-based as text, so the
            // first item (index 0) is sent as "1". trackClick callers must pass the same
            // zero-based index.
            putString("index", (index + 1).toString())
            putString("item_name", model.message)
        }
        return itemBundle
    }

    fun buildItemBundles(items: List<NotificationCenterModel>): List<Bundle> =
        items.mapIndexed { index, model ->
            buildItemBundle(index, model)
        }

    fun trackEmptyState(message: String) {
        trackBannerImpression(message, "empty state")
    }

    fun trackImpressions(operationList: List<NotificationCenterModel>) {
        trackItemsImpressed(
            itemsToImpress = buildItemBundles(operationList),
            itemListName = "notificaciones",
            flow = flow,
            subflow = "content"
        )
    }

    /**
     * itemId receives the tracker's flow value rather than a notification identifier, and the
     * category "content" matches the subflow used for impressions.
     */
    fun trackClick(index: Int, notification: NotificationCenterModel) {
        trackSelectedItem(
            itemsToImpress = buildItemBundle(index,notification),
            itemListName = "notificaciones",
            itemId = flow,
            itemCategory = "content"
        )
    }

}
