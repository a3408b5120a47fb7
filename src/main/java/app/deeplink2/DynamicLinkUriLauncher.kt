package app.deeplink2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

class DynamicLinkUriLauncher : UriLauncher {
  override fun launch(activity: Activity, intent: Intent, callback: (Uri?) -> Unit) {
    val onLinkData: (PendingDynamicLinkData?) -> Unit = { pendingDynamicLinkData: PendingDynamicLinkData? ->
      resolveUri(callback, intent, pendingDynamicLinkData)
    }
    // A successful lookup calls back with its link data; a failed lookup calls back with the intent's data.
    FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener(activity) { onLinkData(it) }
      .addOnFailureListener(activity) { onLinkData(null) }
  }

  private companion object {
    // Prefers the link's URI and falls back to the intent's data.
    fun resolveUri(callback: (Uri?) -> Unit, intent: Intent, pendingDynamicLinkData: PendingDynamicLinkData?) {
      // Null link data falls through to the intent's own data.
      val dynamicLinkUri: Uri? = pendingDynamicLinkData?.link
      val launchUri: Uri? = intent.data
      // A null result is passed to the callback as-is.
      val uri: Uri? = dynamicLinkUri ?: launchUri
      callback(uri)
    }
  }
}
