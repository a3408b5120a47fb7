/*
 * Binds BaseViewModel to a CornerCaseAnalyticsInteractor and adds no behaviour of its own.
 */
package ar.com.zalvafen.login.viewModel

import ar.com.zalvafen.login.analytics.interactors.errors.cornerCase.CornerCaseAnalyticsInteractor

class CornerCaseViewModel(
    private val interactor: CornerCaseAnalyticsInteractor
) : BaseViewModel(interactor) {

}
