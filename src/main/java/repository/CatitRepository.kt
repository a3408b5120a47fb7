/*
 * Turns the catit API's answers into Outcome values for the screens. Each public method converts
 * its Retrofit call with toResult and hands it to outcome, which maps a success body, passes a
 * business refusal on as ApiError, and turns a network error into CommonError with its code and
 * message. An answer without a body yields the caller's own value, and a thrown exception becomes
 * Failure, so no method throws to its caller.
 */
package repository

import app.api.response.ApiEmpty
import app.api.response.ApiError as ApiErrorResponse
import app.api.response.ApiResponse2
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.viewmodel.ErrorResponse
import ar.com.zalvafen.galnorix.api.model.CatitOwnershipResponse
import ar.com.zalvafen.galnorix.api.model.CatitSendCodeRequest
import ar.com.zalvafen.galnorix.api.model.CatitSmsCodeValidationRequest
import network.ApiProvider
import resource.ApiError
import resource.CommonError
import resource.Failure
import resource.Outcome
import resource.Success
import results.toResult

/** The catit calls, answered as the screens' outcomes. */
class CatitRepository(private val apiProvider: ApiProvider = ApiProvider()) {

    /**
     * An empty answer has no ownership data to return, so it is reported as a CommonError with a
     * default ErrorResponse rather than as Success.
     */
    suspend fun changeOwnership(serviceId: String, lineNumber: String, document: String): Outcome<CatitOwnershipResponse> =
        outcome({ it }, CommonError(ErrorResponse())) {
            // The line and the document travel as a map body under the keys line_number and
            // document.
            apiProvider.catitApi.changeOwnership(serviceId, mapOf("line_number" to lineNumber, "document" to document)).toResult()
        }

    /**
     * The body is dropped, so a body-less answer counts as Success(Unit) just as a full one does.
     */
    suspend fun sendCode(serviceId: String, request: CatitSendCodeRequest): Outcome<Unit> =
        outcome({ }, Success(Unit)) { apiProvider.catitApi.sendCode(serviceId, request).toResult() }

    suspend fun validateCode(serviceId: String, request: CatitSmsCodeValidationRequest): Outcome<Unit> =
        outcome({ }, Success(Unit)) { apiProvider.catitApi.validateCode(serviceId, request).toResult() }

    /** empty is what an answer without a body means: done where the caller needs no data. */
    private suspend fun <D, T> outcome(map: (D) -> T, empty: Outcome<T>, call: suspend () -> ApiResponse2<D>): Outcome<T> = try {
        // Any ApiResponse2 kind not listed falls to the else branch as a CommonError with a
        // default ErrorResponse.
        when (val response = call()) {
            is SuccessResponse -> Success(map(response.body))
            is ApiErrorResponse -> ApiError(response.error)
            is NetworkErrorResponse -> CommonError(ErrorResponse(response.errorCode, response.errorMessage))
            is ApiEmpty -> empty
            else -> CommonError(ErrorResponse())
        }
    } catch (e: Exception) {
        Failure(e)
    }
}
