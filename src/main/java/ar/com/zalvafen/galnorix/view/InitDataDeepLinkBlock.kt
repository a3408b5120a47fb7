/*
 * Resets the login view model, then passes the routing data and URI to onSuccessDataClean.
 */
package ar.com.zalvafen.galnorix.view

import android.net.Uri

import routing.RoutingData

internal suspend fun InitDataDeepLinkBlock(
    activity: LoginRoutingActivity,
    routingData: RoutingData,
    it: Uri?
) {
    activity.loginViewModel.reset()
    activity.onSuccessDataClean(
        routingData,
        it
    )
}
