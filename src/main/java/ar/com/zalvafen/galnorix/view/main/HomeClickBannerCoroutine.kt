/*
 * Runs the first action of a clicked banner's benefit through the banner action handler, then
 * shows a message built from that action's label and the benefit title.
 */
package ar.com.zalvafen.galnorix.view.main

import app.deeplink.BannerActionHandler
import app.deeplink.LinkManager
import app.home.start.HomeAction
import app.model.PostLogin

suspend fun homeClickBannerCoroutine(
    activity: MainActivity,
    action: HomeAction,
    postLogin: PostLogin
) {
    // The caller must pass a BenefitsOnBannerClick, or this cast throws ClassCastException.
    val castAction = action as HomeAction.BenefitsOnBannerClick
    // With null or empty actions the function returns before any handling or message.
    val bannerAction = castAction.benefit.actions?.firstOrNull() ?: return
    BannerActionHandler.handleAction(
        activity = activity,
        type = bannerAction.type,
        redirect = bannerAction.redirect,
        flow = activity.getPacksViewModelOf().flow,
        linkManager = LinkManager(postLogin)
    )
    activity.getPacksViewModelOf().showMessage(
        bannerAction.label ?: "",
        castAction.benefit.title
    )
}
