/*
 * Implements TransactionalApi by calling a remote API created through ServiceFactory, running the
 * call on the IO dispatcher. The raw response goes through toApiResponse, and any exception is
 * handed to mapException, so callers get an ApiResponse2 back instead of a thrown error.
 */
package telecom.transactional

import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.AvailableMobile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.mapper.toApiResponse
import network.ServiceFactory
import balance.api.BalanceApi as TransactionalRemoteApi

class TransactionalService :
    ApiErrorMapper(),
    TransactionalApi {
    private companion object {

        fun TransactionalService.resolveApi(): TransactionalRemoteApi = getApi()

        fun createApi(): TransactionalRemoteApi = ServiceFactory.create(TransactionalRemoteApi::class.java)
    }

    /**
     * With its default mode, lazy creates the remote API only once, on first use, under
     * synchronization.
     */
    private val apiDelegate =
        lazy {
            createApi()
        }

    private fun getApi(): TransactionalRemoteApi = apiDelegate.value

    override suspend fun fetchAvailable(
        country: String,
        fixed: String,
        mobile: String,
        postalCode: String,
    ): ApiResponse2<AvailableMobile> =
        withContext(Dispatchers.IO) {
            try {
                val api = resolveApi()
                val response = api.getMobileSummary(
                    country,
                    fixed,
                    mobile,
                    postalCode,
                )
                // Converts the raw remote response into the app's response wrapper
                toApiResponse(response)
            } catch (cause: Exception) {
                // Because API creation happens inside the try, a failure there is mapped the same
                // way as a failed request.
                mapException(cause)
            }
        }
}
