/*
 * Supplies the view-model factory lambda for the card purchase confirmation screen, building a
 * view model from an extras repository over a remote data source and screen analytics named by a
 * string resource.
 */
package ar.com.zalvafen.galnorix.view.extras

import ar.com.fenroto.R
import viewmodel.ExtrasPurchaseConfirmationViewModel

class ConfirmationViewModelProvider(private val activity: ExtrasPurchaseCardSelectorConfirmationActivity): () -> ExtrasPurchaseConfirmationViewModel {
    override fun invoke(): ExtrasPurchaseConfirmationViewModel = ExtrasPurchaseConfirmationViewModel(
        repository.ExtrasRepository(datasource.ExtrasRemoteDataSource()),
        analytics.ConfirmationScreenAnalytics(activity.getString(R.string.extra_purchase_card_confirmation_screen_name))
    )
}
