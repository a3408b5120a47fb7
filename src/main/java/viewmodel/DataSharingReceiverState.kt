package viewmodel

import ar.com.zalvafen.galnorix.api.model.ValidateDataRequestPetitioner
import ar.com.zalvafen.galnorix.api.model.ValidateDataSharingReceiver
import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.ServiceEmpty
import ar.com.zalvafen.galnorix.api.service.ServiceFailure
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess
import w9.ApiErrorState
import w9.ConnectionErrorState
import w9.ErrorWithCodeState
import w9.State
import w9.SuccessState

/** Code of a receiver's line that can't take data (its message: ErrorMessageResolver). */
const val RECEIVER_REFUSED = 2001

/**
 * The screen state of a receiver check: a line that can receive data, a line that can't (by its
 * code), an HTTP error, or no connection.
 */
fun receiverState(result: ApiResult<ValidateDataSharingReceiver?>): State<ValidateDataSharingReceiver> = when (result) {
    is ServiceSuccess -> result.data?.takeIf { it.canReceiveData }?.let { SuccessState(it) } ?: ErrorWithCodeState(RECEIVER_REFUSED)
    is ServiceEmpty -> ErrorWithCodeState(RECEIVER_REFUSED)
    is ServiceHttpError -> if (result.isNetworkError) ConnectionErrorState() else ApiErrorState(result.code, result.message)
    is ServiceFailure -> ConnectionErrorState()
}

/** A line asked for data that can't send it is refused with the same code as a receiver that can't take it. */
fun petitionerState(state: State<ValidateDataRequestPetitioner>): State<ValidateDataRequestPetitioner> =
    if (state is SuccessState && !state.data.canSendData) ErrorWithCodeState(RECEIVER_REFUSED) else state
