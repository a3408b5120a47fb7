package ar.com.zalvafen.login.viewModel

import ar.com.zalvafen.login.analytics.interactors.errors.serverError.ServerErrorAnalyticsInteractor

/**
 * Reports the server error that brought the user to the error screen.
 */
class ServerErrorViewModel(
    private val interactor: ServerErrorAnalyticsInteractor
) : BaseViewModel(interactor) {

    /**
     * The HTTP status and the service's own code go out together; the message may be null.
     */
    fun trackAppError(errorCodeHttp: Int, errorCode: Int, errorMSG: String?) {
        interactor.trackAppError(
            httpCode = errorCodeHttp,
            errorCode = errorCode.toString(),
            errorCodeMessage = errorMSG
        )
    }
}
