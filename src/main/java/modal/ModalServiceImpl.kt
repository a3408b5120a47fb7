/*
 * Fetches a modal by id through its own OkHttp client and Retrofit instance, built once per
 * ModalServiceImpl with a user-agent interceptor and a Moshi converter. Each call runs on the IO
 * dispatcher.
 */
package modal

import results.toAemResult
import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import app.privacy2.UserAgentInterceptor
import ar.com.zalvafen.galnorix.api.model.ModalAEMResponse
import datasize.MoshiProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class ModalServiceImpl: ApiErrorMapper(), ModalService {

    private val httpClient = OkHttpClient.Builder()
        .addInterceptor(UserAgentInterceptor())
        .build()
    private val modalApi = Retrofit.Builder()
        .baseUrl("https://api.example/")
        .addConverterFactory(MoshiProvider.converterFactory())
        .client(httpClient)
        .build()
        .create(ModalApi::class.java)

    override suspend fun getModalById(modalId: String): ApiResponse2<ModalAEMResponse> {
        return withContext(Dispatchers.IO) {
            // Any exception from the request or from toAemResult goes to the inherited
            // mapException, so failures come back as an ApiResponse2 value.
            try {
                modalApi.getModalById(modalId).toAemResult()
            } catch (e: Exception) {
                mapException(e)
            }
        }
    }

}
