/*
 * Turns a deep-link uri into the next screen's intent through a LinkManager built from the login
 * state and the activity's repository, then marks that intent as coming from a deep-link call.
 */
package ar.com.zalvafen.galnorix.view

import android.content.Intent
import android.net.Uri
import app.deeplink.LinkManager
import app.model.PostLogin

suspend fun getNextIntentBlock(
    postLogin: PostLogin,
    activity: InitApplicationActivity,
    uri: Uri
): Intent {
    val linkManager = LinkManager(
        postLogin,
        if (activity.protoDataStoreRepository != null )
            activity.protoDataStoreRepository
        else null
    )
    return linkManager.getLinkedDestination(activity, uri)
        .apply {
            putExtra("ar.com.zalvafen.galnorix.view.LoginRoutingActivity.comesFromDeepLinkCall", true)
        }
}
