package app.deeplink2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import mg.a_2
import mg.b_2

class DynamicLinkUriLauncher : UriLauncher {
  override fun launch(activity: Activity, intent: Intent, callback: (Uri?) -> Unit) {
    val onLinkData: (b_2?) -> Unit = { pendingDynamicLinkData: b_2? ->
      resolveUri(callback, intent, pendingDynamicLinkData)
    }
    // Only a successful lookup calls back; a failed lookup never invokes the callback.
    a_2.b().a(intent).addOnSuccessListener(activity) { onLinkData(it) }
  }

  private companion object {
    // Prefers the link's URI and falls back to the intent's data.
    fun resolveUri(callback: (Uri?) -> Unit, intent: Intent, pendingDynamicLinkData: b_2?) {
      // Null link data falls through to the intent's own data.
      val dynamicLinkUri: Uri? = pendingDynamicLinkData?.a()
      val launchUri: Uri? = intent.data
      // A null result is passed to the callback as-is.
      val uri: Uri? = dynamicLinkUri ?: launchUri
      callback(uri)
    }
  }
}
