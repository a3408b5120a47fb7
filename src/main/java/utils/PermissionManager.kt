package utils

import app.lifecycle.PermissionHelper

/** Hands the dashboard's permission results to its callback. */
object PermissionManager {
    /** The code PermissionHelper requests notifications with. */
    private const val NOTIFICATIONS = 1

    fun handleResult(requestCode: Int, grantResults: IntArray, callback: PermissionCallback) {
        if (requestCode == NOTIFICATIONS && PermissionHelper.isGranted(grantResults)) {
            callback.onNotificationGranted()
        }
    }
}
