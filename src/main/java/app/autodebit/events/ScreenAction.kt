/*
 * Lists the actions the auto-debit subscription mode screen can emit: a tap on a banner's
 * know-more link, or adding a credit card, CBU or CVU, each carrying an Int element.
 */
package app.autodebit.events

import ar.com.zalvafen.galnorix.api.model.BannerNewItem

sealed class AutoDebitSubscriptionModeScreenAction {
    data class OnKnowMoreBanner(val bannerInfo: BannerNewItem): AutoDebitSubscriptionModeScreenAction()
    data class OnAddCreditCard(val element:Int): AutoDebitSubscriptionModeScreenAction()
    data class OnAddCbu(val element:Int): AutoDebitSubscriptionModeScreenAction()
    data class OnAddCvu(val element:Int): AutoDebitSubscriptionModeScreenAction()
}
