/*
 * Fetches a line's fan status over HTTP. A Retrofit client, built from the configured base URL and
 * the inherited OkHttp client, calls the endpoint on the IO dispatcher with a source header and a
 * bearer header. The raw response is turned into an ApiResponse by parse. Any thrown exception
 * becomes an error result through getApiError.
 */
package ar.com.zalvafen.login.api.fanStatusService

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import kotlinx.coroutines.Dispatchers
import ar.com.zalvafen.login.api.ApiResponse
import ar.com.zalvafen.login.api.BaseLoginService
import ar.com.zalvafen.login.configuration.LoginConfig
import ar.com.zalvafen.login.extensions.parse
import kotlinx.coroutines.withContext

class FanStatusService : BaseLoginService(), IFanStatusService {

    private val api: FanStatusServiceApi = Retrofit.Builder()
        .baseUrl(LoginConfig.baseUrl)
        .client(okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create())
        .build()
        .create(FanStatusServiceApi::class.java)

    private fun getHeader(authToken: String) : HashMap<String,String> {
        val header : HashMap<String,String> = HashMap()
        header["X-Source-Name"] = "ANDROID"
        header["Authorization"] = "Bearer " + authToken
        return header
    }

    override suspend fun getFanStatus(serviceId: String, authToken: String): ApiResponse<Any?> = withContext(
        Dispatchers.IO) {
        return@withContext try {

            val response = api.getFanStatus(serviceId, getHeader(authToken))
            response.parse()

        } catch (exception: Exception) {
            // Failures come back as a value rather than being rethrown, so callers only inspect
            // the ApiResponse.
            getApiError(exception)
        }
    }
}
