package utils

import android.app.Activity
import app.lifecycle.PermissionHelper
import ar.com.zalvafen.galnorix.api.model.ActionVoice

/**
 * The notification permission that a dashboard voice's action needs: the action runs at once when
 * notifications are allowed, else after the customer grants them.
 */
object PermissionActions {
    private var pendingAction: (() -> Unit)? = null

    fun checkNotificationPermission(
        activity: Activity,
        voice: ActionVoice,
        serviceType: ServiceTypeInfo,
        onGranted: () -> Unit,
    ) {
        if (PermissionHelper.areNotificationsGranted(activity)) {
            pendingAction = null
            onGranted()
        } else {
            pendingAction = onGranted
            PermissionHelper.requestNotificationPermission(activity, onGranted)
        }
    }

    /** Runs the action that waited for the grant. */
    fun notificationFlow(activity: Activity) {
        val action = pendingAction
        pendingAction = null
        action?.invoke()
    }
}
