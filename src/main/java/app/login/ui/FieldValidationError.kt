/*
 * Lists field input failures as singleton objects under one nested sealed branch, so a when over
 * FieldValidationFailure can cover every case exhaustively and each value can be passed on as an
 * IFieldError.
 */
package app.login.ui

import ar.com.zalvafen.login.viewModel.IFieldError

sealed class FieldValidationError : IFieldError {

    sealed class FieldValidationFailure : FieldValidationError() {
        data object InvalidEmailFormat : FieldValidationFailure()
        data object InvalidAreaCode : FieldValidationFailure()

        data object InvalidLineNumberFormat : FieldValidationFailure()

        data object LineNumberTooLong : FieldValidationFailure()

        data object LineNumberTooShort : FieldValidationFailure()

        data object LineNumberNotNumeric : FieldValidationFailure()
    }
}
