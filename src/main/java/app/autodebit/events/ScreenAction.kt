package app.autodebit.events

import ar.com.zalvafen.galnorix.api.model.BannerNewItem

/**
 * Events the auto debit screen sends; each add action carries an Int element.
 */
sealed class ScreenAction {
    data class OnKnowMoreBanner(val bannerInfo: BannerNewItem): ScreenAction()
    data class OnAddCreditCard(val element:Int): ScreenAction()
    data class OnAddCbu(val element:Int): ScreenAction()
    data class OnAddCvu(val element:Int): ScreenAction()
}
