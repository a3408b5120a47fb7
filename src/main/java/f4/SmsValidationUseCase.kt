/*
 * Sends the repository's code-validation and code-sending requests for a home service and maps
 * each Outcome it returns to a ValidationState the screen can render.
 */
package f4

import ar.com.zalvafen.galnorix.api.model.CatitSendCodeRequest
import ar.com.zalvafen.galnorix.api.model.CatitSmsCodeValidationRequest
import repository.CatitRepository
import resource.ApiError
import resource.CommonError
import resource.Failure
import resource.Loading
import resource.Outcome
import resource.Success
import z6.ErrorState
import z6.FailureState
import z6.GenericErrorState
import z6.LoadingState
import z6.SuccessState
import z6.ValidationState

/** Checks the catit's SMS code and sends a new one, answering with the screen's states. */
class SmsValidationUseCase(private val repository: CatitRepository) {

    suspend fun validate(homeServiceId: String, request: CatitSmsCodeValidationRequest): ValidationState =
        repository.validateCode(homeServiceId, request).toState()

    suspend fun sendCode(homeServiceId: String, request: CatitSendCodeRequest): ValidationState =
        repository.sendCode(homeServiceId, request).toState()

    /**
     * One branch for each kind of Outcome. Loading and Success become fixed states, ApiError keeps
     * its error and Failure its exception, while CommonError drops its detail and becomes
     * GenericErrorState.
     */
    private fun Outcome<Unit>.toState(): ValidationState = when (this) {
        is Loading -> LoadingState
        is Success -> SuccessState
        is ApiError -> ErrorState(error)
        is CommonError -> GenericErrorState
        is Failure -> FailureState(exception)
    }
}
