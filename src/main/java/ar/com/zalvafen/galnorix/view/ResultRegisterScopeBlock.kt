/*
 * Computes the activity's next intent for the deep link and launches it.
 */
package ar.com.zalvafen.galnorix.view

import android.net.Uri

internal suspend fun ResultRegisterScopeBlock(
    activity: LoginRoutingActivity,
    deepLink: Uri?
) {
    activity.getNextIntent(
        deepLink
    ).apply {
        activity.launchIntentFrom(this)
    }
}
