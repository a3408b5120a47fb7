/*
 * Inputs to the autopay flow: confirm success, a transaction error wrapping a typed error
 * response, and cancel or confirm clicks named by element.
 */
package autopay.screens

import app.viewmodel.ErrorResponse

sealed class AutopayEvent {
    data object OnConfirmSuccess : AutopayEvent()
    data class OnTransactionError<T : Any>(val errorResponse: ErrorResponse<T>) : AutopayEvent()
    data class OnCancelClick(val element: String) : AutopayEvent()
    data class OnConfirmClick(val element: String) : AutopayEvent()
}
