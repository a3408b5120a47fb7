/*
 * Binds the terms and conditions analytics interactor to BaseViewModel and adds no behaviour of
 * its own.
 */
package ar.com.zalvafen.login.viewModel.terms

import ar.com.zalvafen.login.analytics.interactors.termsAndConditions.TermsAndConditionsAnalyticsInteractor
import ar.com.zalvafen.login.viewModel.BaseViewModel

class TermsAndConditionsViewModel(analyticsInteractor: TermsAndConditionsAnalyticsInteractor) :
    BaseViewModel(analyticsInteractor)
