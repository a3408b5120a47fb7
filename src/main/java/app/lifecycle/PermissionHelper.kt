/*
 * Checks and requests Android runtime permissions for an Activity. If a permission is already
 * held, the given action runs at once. Otherwise the system dialog opens with a private request
 * code, and the action does not run at that point. The Activity must pass its permission results
 * to onRequestPermissionsResult here, which maps each request code to a PermissionListener
 * callback. Notification access depends on the Android version: older releases open the system
 * settings screen instead of a dialog.
 */
package app.lifecycle

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionHelper {

    fun requestNotificationPermission(
        activity: Activity,
        doAction: () -> Unit
    ) {

        // When notifications are already allowed, the action runs synchronously and nothing is
        // requested.
        val permissionGranted = areNotificationsGranted(activity)

        if (permissionGranted) {
            doAction(); return
        }

        // POST_NOTIFICATIONS exists only from API 33, so older versions open the app's
        // notification settings.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
                NOTIFICATIONS
            )
        } else {
            // On API 26 to 32 this opens the app's own notification settings; below 26 it opens
            // the app details screen, identified by a package URI. Neither path calls doAction.
            val intent = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            } else {
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.packageName, null)
                )
            }
            activity.startActivity(intent)
        }
    }

    fun requestCallPermission(
        activity: Activity,
        doAction: () -> Unit
    ) = requestPermission(
        activity,
        permission = Manifest.permission.CALL_PHONE,
        requestCode = CALL_PHONE,
        doAction = doAction
    )

    fun requestCameraPermission(
        activity: Activity,
        doAction: () -> Unit
    ) = requestPermission(
        activity,
        permission = Manifest.permission.CAMERA,
        requestCode = CAMERA,
        doAction = doAction
    )

    fun requestPermission(
        activity: Activity,
        permission: String,
        requestCode: Int,
        doAction: () -> Unit
    ) {
        // Only an exact PERMISSION_GRANTED counts as granted; any other result sends the request
        // dialog.
        val granted = ContextCompat.checkSelfPermission(
            activity,
            permission
        ) == PackageManager.PERMISSION_GRANTED

        if (granted) doAction()
        else ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
    }

    /** The contacts permission; its result comes back as PERMISSION_REQUEST, grant or denial. */
    fun checkContactsPermissionAndRequest(
        activity: Activity,
        onPermissionGranted: () -> Unit
    ) = requestPermission(
        activity,
        permission = Manifest.permission.READ_CONTACTS,
        requestCode = PERMISSION_REQUEST,
        doAction = onPermissionGranted
    )

    fun requestStoragePermission(
        activity: Activity,
        doAction: () -> Unit
    ) = requestPermission(
        activity,
        permission = Manifest.permission.WRITE_EXTERNAL_STORAGE,
        requestCode = STORAGE,
        doAction = doAction
    )

    /**
     * On API 33 and later this checks the runtime permission. On 24 to 32 it uses the manager's
     * enabled flag. Below 24 it checks ACCESS_NOTIFICATION_POLICY.
     */
    fun areNotificationsGranted(context: Context): Boolean {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        return when {
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU ->
                ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED

            // If the service isn't a NotificationManager, the safe cast yields null and the result
            // is false.
            android.os.Build.VERSION.SDK_INT in 24..32 ->
                notificationManager?.areNotificationsEnabled() ?: false

            else ->
                ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.ACCESS_NOTIFICATION_POLICY
                ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Only the first entry is read because each request here asks for one permission; an empty
     * array counts as not granted.
     */
    fun isGranted(grantResults: IntArray) =
        grantResults.isNotEmpty() &&
                grantResults.first() == PackageManager.PERMISSION_GRANTED

    fun onRequestPermissionsResult(
        requestCode: Int,
        grantResults: IntArray,
        listener: PermissionListener
    ) {
        // Only three codes are dispatched, and only PERMISSION_REQUEST reports a denial. For
        // example, code 101 with a grant calls onCallGranted, while code 101 with an empty array
        // calls nothing.
        when (requestCode) {
            CALL_PHONE -> if (isGranted(grantResults)) listener.onCallGranted()
            STORAGE -> if (isGranted(grantResults)) listener.onStorageGranted()
            PERMISSION_REQUEST ->
                if (isGranted(grantResults)) listener.onRequestGranted()
                else listener.onRequestDenied()
            else -> Unit
        }
    }
    /**
     * Request codes must stay distinct so that each result routes to the right branch.
     */
    private const val NOTIFICATIONS = 1

    private const val CALL_PHONE = 101

    private const val PERMISSION_REQUEST = 1012

    private const val CAMERA = 1013

    private const val STORAGE = 1212
}
