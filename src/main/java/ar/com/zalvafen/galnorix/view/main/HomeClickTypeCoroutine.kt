/*
 * Runs a clicked banner action through the banner action handler, reporting through the packs view
 * model's flow.
 */
package ar.com.zalvafen.galnorix.view.main

import app.deeplink.BannerActionHandler
import app.deeplink.LinkManager
import app.home.start.HomeAction
import app.model.PostLogin

suspend fun homeClickTypeCoroutine(
    activity: MainActivity,
    action: HomeAction,
    postLogin: PostLogin
) {
    // The cast requires an OnBannerActionClick and smart-casts action for the redirect argument.
    BannerActionHandler.handleAction(
        activity = activity,
        type = (action as HomeAction.OnBannerActionClick).action.type,
        redirect = action.action.redirect,
        flow = activity.getPacksViewModelOf().flow,
        linkManager = LinkManager(postLogin)
    )
}
