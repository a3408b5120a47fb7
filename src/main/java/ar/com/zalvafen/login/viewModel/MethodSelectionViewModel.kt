/*
 * Binds BaseViewModel to a RegisterMethodSelectionAnalyticsInteractor with no members of its own,
 * so all of its tracking comes from the base class.
 */
package ar.com.zalvafen.login.viewModel

import ar.com.zalvafen.login.analytics.interactors.register.RegisterMethodSelectionAnalyticsInteractor

class MethodSelectionViewModel(
    interactor: RegisterMethodSelectionAnalyticsInteractor
) : BaseViewModel(interactor)
