package l8

import androidx.lifecycle.ViewModel
import p2.ErrorInteractor

/** View model of the census benefit's error screen; it reports the screen's events through the interactor. */
class CensusBenefitErrorViewModel(private val interactor: ErrorInteractor) : ViewModel() {

    fun onScreenShown() = interactor.trackScreen()

    fun onBackClicked() = interactor.trackBackClick()

    fun onButtonClicked(label: String) = interactor.trackUIInteraction(label)
}
