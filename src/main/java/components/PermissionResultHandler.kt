package components

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

/** What a screen does when the permission it asked for is denied. */
interface PermissionCallback {
    fun onPermissionDenied()
}

/** Hands a denied permission result to the callback. */
object PermissionResultHandler {
    fun handle(requestCode: Int, grantResults: IntArray, callback: PermissionCallback) {
        if (grantResults.isNotEmpty() && grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
            callback.onPermissionDenied()
        }
    }
}

/** Opens the app's page of the system settings, where a denied permission can be granted. */
object PermissionSettings {
    fun open(activity: Activity) {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}
