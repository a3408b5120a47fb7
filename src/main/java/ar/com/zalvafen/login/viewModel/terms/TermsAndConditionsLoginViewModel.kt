/*
 * Sends the login terms screen's view event and button clicks to its analytics interactor; it
 * keeps no state of its own.
 */
package ar.com.zalvafen.login.viewModel.terms

import ar.com.zalvafen.login.analytics.interactors.termsAndConditions.TermsAndConditionsLoginAnalyticsInteractor
import ar.com.zalvafen.login.viewModel.BaseViewModel

class TermsAndConditionsLoginViewModel(
    private val analyticsInteractor: TermsAndConditionsLoginAnalyticsInteractor
) : BaseViewModel(analyticsInteractor) {

    fun trackScreen() {
        analyticsInteractor.trackScreenEvent()
    }

    /**
     * Every element string goes to trackAcceptButtonClick, whichever element it names.
     */
    fun trackUIInteraction(element: String) {
        analyticsInteractor.trackAcceptButtonClick(element)
    }
}
