/*
 * Builds the error view model for the error screen, giving it a text holder with that activity's
 * extras error screen name.
 */
package ar.com.zalvafen.galnorix.view.extras

import resources.AppStrings
import qg.ErrorViewModel
import x7.ErrorTextHolder

class ErrorViewModelProvider(private val activity: ErrorExtraPurchaseActivity):(() -> ErrorViewModel) {
    override fun invoke(): ErrorViewModel {
        return ErrorViewModel(
            ErrorTextHolder(
                activity.getString(AppStrings.extrasErrorScreenName)
            )
        )
    }
}
