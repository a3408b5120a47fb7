package ar.com.zalvafen.login.viewModel

import ar.com.zalvafen.login.analytics.interactors.errors.savePasswordError.SavePasswordErrorAnalyticsInteractor

/**
 * Reports the rejected new password that brought the user to the error screen.
 */
class SavePasswordErrorViewModel(
    private val interactor: SavePasswordErrorAnalyticsInteractor
) : BaseViewModel(interactor) {

    fun trackIncorrectKeyAppError(errorCode: Int, errorMessage: String?) {
        interactor.trackRegisterKeyAppError(errorCode, errorMessage)
    }
}
