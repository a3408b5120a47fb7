/*
 * Records login-error analytics: logScreenError stores the screen name and error category on the
 * shared interactor, and reportError later sends an event carrying that stored category, so
 * logScreenError should run before reportError.
 */
package codeentry

import app.login.ui.LoginErrorType
import ar.com.zalvafen.login.viewModel.BaseViewModel
import app.login.analytics.LoginErrorAnalyticsInteractor as LoginErrorInteractor

class LoginErrorViewModel(private val interactor: LoginErrorInteractor) : BaseViewModel(interactor) {


    fun logScreenError(
        screenName: String,
        errorType: LoginErrorType,
        hasLoginMethod: Boolean
    ) {
        interactor.screenName = screenName
        interactor.errorType = errorType.category
        when(errorType){
            // Abandoned-process and session-timeout errors skip setupLoginMethod; every other type
            // passes hasLoginMethod on.
            LoginErrorType.ABANDONED_PROCESS,LoginErrorType.SESSION_TIME_FINISHED -> Unit
            else -> setupLoginMethod(hasLoginMethod)
        }
    }

    fun reportError(
        errorMessage: String,
        statusCode: Int = 401,
        inlineStatusCode: Int = 999,
        errorCodeMessage: String
    ) {
        // errorType is read back from the interactor, so it holds whatever the last logScreenError
        // call stored.
        interactor.sendLoginError(
            errorMessage,
            statusCode,
            inlineStatusCode,
            interactor.errorType,
            errorCodeMessage
        )
    }
}
