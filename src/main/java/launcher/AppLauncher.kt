package launcher

import android.app.Activity
import app.lifecycle.getStringValue
import ar.com.zalvafen.galnorix.view.ApplicationActivity

/**
 * Opens an installed app by its package, else the page whose URL the remote config holds under urlKey.
 */
object AppLauncher {
    fun openAppOrUrl(activity: Activity, packageName: String, urlKey: String) {
        val launch = activity.packageManager.getLaunchIntentForPackage(packageName)
        if (launch != null) activity.startActivity(launch)
        else (activity as? ApplicationActivity)?.openUrl(getStringValue(urlKey))
    }
}
