/*
 * Routes the activity using a deep link taken from the splash extra, or resolved from the intent
 * when that extra is missing.
 */
package ar.com.zalvafen.galnorix.view

import android.net.Uri

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

internal suspend fun ResultRegisterBlock(
    activity: LoginRoutingActivity
) {
    // A plain callback cannot suspend, so it launches the routing in lifecycleScope.
    val onDeepLinkResolved: (uri: Uri?) -> Unit = { uri ->
        activity.lifecycleScope.launch {
            ResultRegisterScopeBlock(activity, deepLink = uri)
        }
    }

    // Null or empty both count as missing.
    if (activity.intent.getStringExtra("ar.com.zalvafen.galnorix.SplashActivity.deepLink").isNullOrEmpty()) {
        activity.getAppComponentFrom.deepLinkResolver().resolve(
            activity,
            activity.intent,
            onDeepLinkResolved
        )
    } else {
        ResultRegisterScopeBlock(
            activity,
            deepLink = activity.intent.getStringExtra("ar.com.zalvafen.galnorix.SplashActivity.deepLink")
                ?.let { Uri.parse(it) }
        )
    }
}
