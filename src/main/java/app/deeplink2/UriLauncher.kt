/*
 * Declares one operation that hands a nullable URI, found from an activity and intent, to a
 * callback.
 */
package app.deeplink2

import android.app.Activity
import android.content.Intent
import android.net.Uri

interface UriLauncher {
  fun launch(activity: Activity, intent: Intent, callback: (Uri?) -> Unit)
}
