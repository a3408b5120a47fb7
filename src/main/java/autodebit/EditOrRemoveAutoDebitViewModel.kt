package autodebit

import androidx.lifecycle.ViewModel
import analytics2.AnalyticsTracker
import autodebit.api.AccountRepository

/**
 * Analytics of the auto debit's edit-or-remove choice: the screen view and the taps on its
 * buttons. The repository is the auto debit one the screen is built with.
 */
class EditOrRemoveAutoDebitViewModel(
    val repository: AccountRepository,
    private val tracker: AnalyticsTracker = AnalyticsTracker(screenName = "debito automatico", section = "debito automatico"),
) : ViewModel() {

    fun onViewReady() = tracker.trackScreen()

    fun onEditClicked() = tracker.trackUIInteraction("modificar")

    fun onRemoveClicked() = tracker.trackUIInteraction("dar de baja")

    fun onCallClicked() = tracker.trackUIInteraction("llamar")
}
