/*
 * Supplies the view-model factory lambda for the success screen, wiring screen analytics named by
 * a string resource read from the activity.
 */
package ar.com.zalvafen.galnorix.view.extras

import ar.com.fenroto.R
import viewmodel.ExtrasPurchaseSuccessfulViewModel

class SuccessViewModelProvider(private val activity: ExtrasPurchaseCardSelectorSuccessfulActivity): () -> ExtrasPurchaseSuccessfulViewModel {
    override fun invoke(): ExtrasPurchaseSuccessfulViewModel = ExtrasPurchaseSuccessfulViewModel(
        analytics.SuccessfulScreenAnalytics(activity.getString(R.string.extra_purchase_card_successful_screen_name))
    )
}
