/*
 * Runs a one-shot banner action through the banner action handler, using the accounts view model's
 * sticky message id as the flow, then switches the notification preference on.
 */
package ar.com.zalvafen.galnorix.view.main

import app.deeplink.BannerActionHandler
import app.deeplink.LinkManager
import app.home.start.HomeAction
import app.model.PostLogin

suspend fun homeClickSessionCoroutine(
    activity: MainActivity,
    action: HomeAction,
    postLogin: PostLogin
) {
    // The cast requires an OnBannerOneShotAction and smart-casts action for the redirect argument.
    BannerActionHandler.handleAction(
        activity = activity,
        type = (action as HomeAction.OnBannerOneShotAction).action.type,
        redirect = action.action.redirect,
        flow = activity.getAccountsViewModelOf().stickyMessageId,
        linkManager = LinkManager(postLogin)
    )
    activity.getAccountsViewModelOf().updateNotificationPreference(true)
}
