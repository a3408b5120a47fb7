/*
 * Passes a see-more item's button action to BannerActionHandler as a deeplink, using the receiving
 * Context and a LinkManager built from the given PostLogin.
 */
package app.bottomsheet

import android.content.Context
import app.deeplink.BannerActionHandler
import app.deeplink.LinkManager
import app.model.PostLogin
import app.seemore.SeeMoreModel

class seeMoreGridEffect {

    suspend fun Context.runSeeMoreAction(
        seeMoreModel: SeeMoreModel,
        postLogin: PostLogin
    ) {
        BannerActionHandler.handleDeeplink(
            context = this,
            seeMoreModel.buttonClick,
            linkManager = LinkManager(postLogin)
        )
    }
}
