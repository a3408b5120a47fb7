package utils

/** What the dashboard does once the customer allows notifications. */
interface PermissionCallback {
    fun onNotificationGranted()
}
