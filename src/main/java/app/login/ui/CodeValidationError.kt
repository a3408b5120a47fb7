/*
 * Lists code failures as singleton objects under a nested sealed branch, so a when over
 * CodeFailure can be exhaustive.
 */
package app.login.ui

import ar.com.zalvafen.login.viewModel.IFieldError

sealed class CodeValidationError : IFieldError {

    sealed class CodeFailure : CodeValidationError() {
        data object ExpiredCode : CodeFailure()
        data object BlockedCode : CodeFailure()
        data object InvalidCode : CodeFailure()
    }
}
