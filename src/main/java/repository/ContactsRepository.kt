/*
 * Answers the data-sharing calls as screen states. call runs each request on the IO dispatcher and
 * turns an IOException into ConnectionErrorState. It then checks in order: a failed HTTP status, a
 * business error inside a successful body, the body's data, and otherwise EmptyState. Only
 * IOException is caught, so any other exception reaches the caller.
 */
package repository

import ar.com.zalvafen.galnorix.api.model.DataRequestConfirmation
import ar.com.zalvafen.galnorix.api.model.DataSharingPendingRequest
import ar.com.zalvafen.galnorix.api.model.DataSharingUserBalance
import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.RequestAuthorizedUnits
import ar.com.zalvafen.galnorix.api.model.ValidateDataRequestPetitioner
import datasource.ContactsSource
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import w9.ApiErrorState
import w9.ConnectionErrorState
import w9.EmptyState
import w9.ErrorWithCodeState
import w9.State
import w9.SuccessState

/**
 * The data-sharing calls of the share and request screens, each answered as a screen state: the
 * data, the backend's business error (its code picks the message), an HTTP error, or no connection.
 */
class ContactsRepository(private val source: ContactsSource) {

    suspend fun userBalance(line: String): State<DataSharingUserBalance> = call { source.api.userBalance(line) }

    suspend fun pendingRequests(line: String): State<List<DataSharingPendingRequest>> =
        call { source.api.pendingRequests(line) }

    suspend fun validatePetitioner(line: String): State<ValidateDataRequestPetitioner> =
        call { source.api.validatePetitioner(line) }

    suspend fun requestAuthorizedUnits(line: String): State<RequestAuthorizedUnits> =
        call { source.api.requestAuthorizedUnits(line) }

    suspend fun sendDataRequest(body: DataRequestConfirmation): State<Any> = call { source.api.postDataRequest(body) }

    private suspend fun <T> call(request: suspend () -> Response<GalnorixResponse<T?>>): State<T> {
        val response = try {
            // The request runs on Dispatchers.IO, so callers may start it from the main thread.
            withContext(Dispatchers.IO) { request() }
        } catch (e: IOException) {
            return ConnectionErrorState()
        }
        // On a failed status the body is null, which leaves error and data null as well; the first
        // branch below catches that case before either is read.
        val answer = response.body()
        val error = answer?.error
        val data = answer?.data
        return when {
            // The error body's text is the message; the HTTP status message is used only when
            // there is no error body at all.
            !response.isSuccessful -> ApiErrorState(response.code(), response.errorBody()?.string() ?: response.message())
            // A successful response that carries an error object is reported as that error, even
            // if it also holds data.
            error != null -> ErrorWithCodeState(error.code, error.message)
            data != null -> SuccessState(data)
            else -> EmptyState()
        }
    }
}
