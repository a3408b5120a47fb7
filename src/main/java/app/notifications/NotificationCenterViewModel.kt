package app.notifications

import app.viewmodel.BaseViewModel2
import app.notifications2.NotificationsAnalytics
import ar.com.zalvafen.galnorix.api.model.NotificationCenterModel
import app.date.DateDifference

class NotificationCenterViewModel(private val actions: NotificationsAnalytics) : BaseViewModel2(actions) {

    var notifactionModel: List<NotificationCenterModel> = emptyList()
    var loading: Boolean = false

    val recentNotifications: MutableList<NotificationCenterModel> = ArrayList()
    val olderNotifications: MutableList<NotificationCenterModel> = ArrayList()

    /**
     * Appends to the existing lists without clearing them, so calling it twice duplicates every
     * notification.
     */
    fun partitionNotifications() {
        notifactionModel.map {
            if (DateDifference.isRecent(it.sentTs)) recentNotifications.add(it) else olderNotifications.add(it)
        }
        // Newest first
        if (recentNotifications.size > 1) {
            // Only the recent list is sorted, newest sentTs first; older notifications keep their
            // input order.
            recentNotifications.sortWith(compareByDescending { it.sentTs })
        }
    }

    fun openNotification(notification: NotificationCenterModel, pos: Int) {
        actions.trackClick(pos, notification)
    }

    fun loadScreen() {
        // An empty list (none received, or the inbox could not be read) reports an empty state
        // before the screen event.
        if (notifactionModel.isEmpty()) {
            actions.trackEmptyState("sin notificaciones")
        }

        actions.trackScreen()
        actions.trackImpressions(notifactionModel)

    }
}
