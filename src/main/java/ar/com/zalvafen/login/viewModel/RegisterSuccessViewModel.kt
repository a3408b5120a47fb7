package ar.com.zalvafen.login.viewModel

import ar.com.zalvafen.login.analytics.interactors.register.RegisterSuccessScreenAnalyticsInteractor

/**
 * Binds the registration success screen to its analytics interactor; screen and operation
 * tracking come from BaseViewModel.
 */
class RegisterSuccessViewModel(
    private val interactor: RegisterSuccessScreenAnalyticsInteractor
) : BaseViewModel(interactor)
