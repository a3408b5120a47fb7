package usecase

import ar.com.zalvafen.galnorix.api.model.BusinessError

/**
 * Outcome of posting a data share: sent, refused by a limit of the backend (its business error),
 * refused with an error code, or not sent for want of a connection.
 */
sealed class DataSharingPostState {

    object LoadingState2 : DataSharingPostState()

    data class SuccessState2(val response: Any?) : DataSharingPostState()

    data class ErrorState(val limit: BusinessError) : DataSharingPostState()

    data class ApiErrorState(val errorCode: Int, val errorMessage: String?) : DataSharingPostState()

    object ConnectionErrorState : DataSharingPostState()
}
