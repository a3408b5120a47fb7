/*
 * Sends a click on a benefit item's button to the banner action handler, taking the redirect from
 * the primary or the secondary action and reporting through the packs view model's flow.
 */
package ar.com.zalvafen.galnorix.view.main

import app.deeplink.BannerActionHandler
import app.deeplink.LinkManager
import app.home.start.HomeAction
import app.model.PostLogin

suspend fun homeClickActionCoroutine(
    activity: MainActivity,
    action: HomeAction.BenefitsOnBenefitItemClick,
    postLogin: PostLogin
) {
    // Null when the benefit has no actions or the chosen button is absent; the null is passed on
    // unchanged.
    val actionRedirect: String? = if (action.isPrimaryButton) {
        action.benefit.actions?.primary?.redirect
    } else {
        action.benefit.actions?.secondary?.redirect
    }
    BannerActionHandler.handleAction(
        activity = activity,
        type = action.benefit.type,
        redirect = actionRedirect,
        clickToCall = action.benefit.clickToCall,
        message = action.benefit.title,
        flow = activity.getPacksViewModelOf().flow,
        linkManager = LinkManager(postLogin)
    )
}
