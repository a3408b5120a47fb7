/*
 * Builds the next Intent for the routing data and URI, flagged as coming from a deep link call.
 */
package ar.com.zalvafen.galnorix.view

import android.content.Intent
import android.net.Uri

import routing.RoutingData

import navigation.NextIntentBuilder

internal suspend fun DeepLinkIntentBlock(
    routingData: RoutingData,
    activity: LoginRoutingActivity,
    uri: Uri?
): Intent =
    NextIntentBuilder(
        routingData,
        // The repository is only passed on once it has been initialized
        try {
            // If the property has not been set yet, this access throws and the builder gets null.
            activity.protoDataStoreRepository
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
    ).buildIntent(
        activity,
        uri
    ).apply {
        putExtra("ar.com.zalvafen.galnorix.view.LoginRoutingActivity.comesFromDeepLinkCall", true)
    }
