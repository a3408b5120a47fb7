/*
 * Records which update type remote config asks for, and decides whether the update prompt should
 * be shown. checkForUpdates sets pendingUpdateType from two feature flags, then reads a persisted
 * boolean through the datastore helpers and sets it to true on first use.
 */
package app.inappupdate

import android.content.Context
import app.lifecycle.isFeatureAvailable
import app.remoteconfig.RemoteConfigFlag
import com.google.android.play.core.install.model.AppUpdateType
import datastore.proto.getInAppUpdateDisplayed as readUpdateFlag
import datastore.proto.setInAppUpdateDisplayed as writeUpdateFlag
import com.google.android.play.core.appupdate.AppUpdateManager as UpdateManager

object InAppUpdatesUtils {

    // Store the desired update type
    var pendingUpdateType: Int? = null
        private set

    // Manager used for in-app updates
    lateinit var appUpdateManager: UpdateManager

    suspend fun checkForUpdates(context: Context, canCheck: Boolean, canUpdate: Boolean) : Boolean {
        if (isFeatureAvailable(RemoteConfigFlag.FLEXIBLE_IN_APP_UPDATE)) {
            pendingUpdateType = AppUpdateType.FLEXIBLE
        }
        // This flag is checked after the flexible one, so with both flags on the type ends as
        // IMMEDIATE. With neither flag on, the earlier value is kept rather than cleared.
        if (isFeatureAvailable(RemoteConfigFlag.IMMEDIATE_IN_APP_UPDATE)) {
            pendingUpdateType = AppUpdateType.IMMEDIATE
        }
        var check = canCheck && canUpdate

        // Example: with canCheck and canUpdate both true and the stored flag false, the flag is
        // written true and true is returned. A later call then reads true and returns false.
        if (check) {
            var xUpdate = readUpdateFlag(context)
            if (!xUpdate) {
                writeUpdateFlag(context, true)
                return true
            }
        }
        return false
    }
}
