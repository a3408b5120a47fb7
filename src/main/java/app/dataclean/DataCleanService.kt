/*
 * Calls the user-context endpoint on the IO dispatcher and turns either the Retrofit response or
 * any thrown exception into an ApiResponse2, using the mapping helpers inherited from
 * ApiErrorMapper.
 */
package app.dataclean

import app.api.mapper.toApiResponse
import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceFactory

class DataCleanService : ApiErrorMapper(), DataCleanServiceContract {

    companion object {
        private fun createApi(): DataCleanApi {
            val factory = ServiceFactory
            return factory.create(DataCleanApi::class.java)
        }
    }

    /**
     * The Retrofit client is created on the first read of api.value, so nothing is built until
     * setInventoryCache runs.
     */
    private val api = lazy { createApi() }

    override suspend fun setInventoryCache(): ApiResponse2<Any> = withContext(Dispatchers.IO) {
        try {
            val response = api.value.fetchUserContext()
            toApiResponse(response)
        } catch (exception: Exception) {
            mapException(exception)
        }
    }
}
