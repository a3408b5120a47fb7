/*
 * Wraps each census data source call in a screen state. state runs the call and returns its value
 * as SuccessState, or picks a state from the exception thrown. The catch order matters:
 * HttpException and IOException are tried before the generic Exception, which takes everything
 * else as ErrorState.
 */
package repository

import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.api.model.CensusConfirm
import ar.com.zalvafen.galnorix.api.model.CensusHomeServiceApiModel
import ar.com.zalvafen.galnorix.api.model.CensusMobileServiceConfirm
import ar.com.zalvafen.galnorix.api.model.CensusMobileServices
import datasource.CensusRemoteDataSource
import retrofit2.HttpException
import w9.DialogErrorState
import w9.ErrorState
import w9.NoConnectionState
import w9.State
import w9.SuccessState
import java.io.IOException

/**
 * The census' data, read from the remote data source, as the screens' states: the data, a business refusal (4xx),
 * a server error shown in a dialog, or a call that failed otherwise.
 */
class CensusRepository(
    private val remoteDataSource: CensusRemoteDataSource,
) {
    suspend fun homeServices(): State<List<CensusHomeServiceApiModel>> =
        state { remoteDataSource.homeServices().services }

    suspend fun mobileServices(homeServiceId: String): State<CensusMobileServices> =
        state { remoteDataSource.mobileServices(homeServiceId) }

    suspend fun confirmation(homeServiceId: String): State<CensusConfirm> =
        state { remoteDataSource.confirmation(homeServiceId) }

    suspend fun confirm(homeServiceId: String, services: List<CensusMobileServiceConfirm>): State<Unit> = state {
        val response = remoteDataSource.confirm(homeServiceId, services)
        // A body-less confirmation has nothing to read, so a failed status is thrown as
        // HttpException to reach the same mapping as the other calls.
        if (!response.isSuccessful) throw HttpException(response)
    }

    private suspend fun <T> state(call: suspend () -> T): State<T> = try {
        SuccessState(call())
    } catch (e: HttpException) {
        // Example: a 404 becomes NoConnectionState carrying BusinessError(404, message), while a
        // 500 becomes DialogErrorState(500, message).
        if (e.code() in 400..499) NoConnectionState(BusinessError(e.code(), e.message()))
        else DialogErrorState(e.code(), e.message())
    } catch (e: IOException) {
        // An I/O failure has no HTTP code, so it is shown in the dialog under the fixed code 555
        // with the exception's message.
        DialogErrorState(555, e.message)
    } catch (e: Exception) {
        ErrorState(e)
    }
}
