package app.quickaccess

import android.content.Context
import app.bottomsheet.AccountUIState
import app.deeplink.BannerActionHandler
import app.deeplink.LinkManager
import app.model.PostLogin
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel

/**
 * Runs a quick access tile: the tile is reported as selected first, then its link is handled by
 * its link type with the tile's flow and the account status.
 */
suspend fun performElementClick(
    context: Context,
    postLogin: PostLogin,
    quickAccess: QuickAccessApiModel,
    accountStatus: AccountUIState,
    selectQuickAccess: (QuickAccessApiModel) -> Unit = {}
) {
    selectQuickAccess(quickAccess)
    BannerActionHandler.handleAction(
        context,
        quickAccess.link,
        quickAccess.flow,
        LinkManager(postLogin),
        accountStatus,
        quickAccess.redirectionType
    )
}
