/*
 * Shows the inbox as two lists, recent and older, and opens the link of a tapped entry. Once a
 * session is ready, onSessionSuccess asks the Evdenor client for inbox messages, converts them
 * into NotificationCenterModel objects on the shared NotificationCenterViewModel and has it
 * partition them, while failures only set its loading flag. The composable content then reads the
 * partitioned lists and that flag from the same view model. A tap records the open on the view
 * model before the deeplink is handled in a coroutine.
 */
package ar.com.zalvafen.galnorix.view.notifications

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.deeplink.BannerActionHandler
import app.deeplink.LinkManager
import app.notifications.NotificationCenterViewModel
import app.notifications2.NotificationsAnalytics
import app.res.StringResourceIds
import app.session.UserSession
import app.ui.notifications.NotificationCenterScreen as NotificationList
import app.viewmodel.BaseViewModelFactory2
import ar.com.zalvafen.galnorix.api.model.NotificationCenterModel
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import com.evdenor.manager.exception.PIOMCMessageException
import datastore.proto.setHasNewNotification as syncMessages
import kotlinx.coroutines.launch
import evdenor.InboxCallback
import evdenor.EvdeNorManager as EvdenorClient
import evdenor.EvdenorError
import evdenor.EvdenorMessage

/**
 * Notification center that lists inbox messages and opens their links.
 */
class NotificationCenterActivity : LightBaseActivity() {

    /**
     * Built on first access, after the activity has a context for getString; ViewModelProvider
     * keeps one instance per this activity's ViewModelStore, so the view model and its lists
     * outlive configuration changes.
     */
    private val notificationViewModel: NotificationCenterViewModel by lazy { createViewModel(this) }

    companion object {
        /**
         * Creates view model for notifications.
         */
        private fun createViewModel(activity: NotificationCenterActivity): NotificationCenterViewModel {
            // The lambda runs only when the store holds no NotificationCenterViewModel yet, so the
            // screen name and analytics object are created once per store, not on every access.
            val factory = BaseViewModelFactory2 {
                val screen = activity.getString(StringResourceIds.notificationCenterScreenName)
                val tracking = NotificationsAnalytics(screen)
                NotificationCenterViewModel(tracking)
            }
            return ViewModelProvider(activity, factory)[NotificationCenterViewModel::class.java]
        }
    }

    override val viewModel: NotificationCenterViewModel get() = notificationViewModel

    /**
     * Loads inbox messages and shows the notification list.
     */
    override fun onSessionSuccess(currentSession: UserSession) {
        // Both failure paths, an exception thrown while sending and the onError callback, end in
        // the same state: loading becomes true and the notification lists are not touched here.
        try {
            EvdenorClient.getInstance(this)
                .sendMessage(null, object : InboxCallback {
                    // Maps each EvdenorMessage field by field into NotificationCenterModel; an
                    // empty inbox gives an empty list, which is still partitioned.
                    override fun onSuccess(messageCenter: String, messages: List<EvdenorMessage>) {
                        notificationViewModel.notifactionModel = (
                            messages.map { message ->
                                NotificationCenterModel(
                                    message.id,
                                    message.subject,
                                    message.message,
                                    message.sentTimestamp,
                                    message.expiryTimestamp,
                                    message.deeplinkUrl,
                                    message.iconUrl,
                                    message.messageCenterName
                                )
                            }
                        )
                        notificationViewModel.partitionNotifications()
                    }

                    override fun onError(messageCenter: String, messageError: EvdenorError) {
                        notificationViewModel.loading = true
                    }
                })
        } catch (e: PIOMCMessageException) {
            e.printStackTrace()
            notificationViewModel.loading = true
        }

        // The screen is set up without waiting for the inbox callback, so what it first shows
        // depends on the view model's current lists and flag.
        showBaseScreen(
            session = currentSession,
            showBackButton = true,
        ) {
            renderContent(this@NotificationCenterActivity, currentSession)
        }

        lifecycleScope.launch {
            // Runs in lifecycleScope, so it is cancelled if the activity is destroyed first; false
            // is passed each time onSessionSuccess runs.
            syncMessages(this@NotificationCenterActivity, false)
        }
    }

    /**
     * Renders the notification center content.
     */
    @Composable
    private fun renderContent(activity: NotificationCenterActivity, session: UserSession) {
        val recent = notificationViewModel.recentNotifications
        val older = notificationViewModel.olderNotifications
        // The loading = true set by the error paths reaches the list as isFallBack.
        val loading = notificationViewModel.loading

        NotificationList(
            context = activity,
            todayPush = recent,
            previousPush = older,
            isFallBack = loading,
            onClick = { link, notification, position ->
                onNotificationClick(activity, session, link, notification, position)
            }
        )

        // Called once when this content enters composition, not on every recomposition.
        LaunchedEffect(Unit) {
            notificationViewModel.loadScreen()
        }
    }

    /**
     * Handles click on notification.
     */
    private fun onNotificationClick(
        activity: NotificationCenterActivity,
        session: UserSession,
        deeplink: String,
        notification: NotificationCenterModel,
        position: Int
    ) {
        // Runs before the deeplink coroutine is launched, so the open is recorded even if link
        // handling never completes.
        notificationViewModel.openNotification(notification, position)
        activity.lifecycleScope.launch {
            // The link string comes from the list's onClick, and a new LinkManager is built from
            // session.postLogin on each tap.
            BannerActionHandler.handleDeeplink(
                activity,
                deeplink,
                LinkManager(session.postLogin)
            )
        }
    }
}
