/*
 * Fetches banners by id from two hosts and wraps each result as an ApiResponse2. Both Retrofit
 * clients share one OkHttp client carrying a user-agent interceptor. Each public method switches
 * to the IO dispatcher, calls its endpoint and converts the response with toAemResult. Any thrown
 * exception becomes an error response through the inherited mapException.
 */
package banner

import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import app.banner.BannerId
import app.privacy2.UserAgentInterceptor
import ar.com.zalvafen.galnorix.api.model.BannerAEMResponse
import ar.com.zalvafen.galnorix.api.model.BannerResponse
import datasize.MoshiProvider
import results.toAemResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class BannerService : ApiErrorMapper(), BannerServiceContract {
    /**
     * Shared by both Retrofit instances, so the user-agent header goes on every banner request.
     */
    private val httpClient = OkHttpClient
        .Builder()
        .addInterceptor(UserAgentInterceptor())
        .build()

    private val aemApi = Retrofit
        .Builder()
        .baseUrl("https://cms-publish.example")
        .addConverterFactory(MoshiProvider.converterFactory())
        .client(httpClient)
        .build()
        .create(BannerApi::class.java)

    private val personalApi = Retrofit
        .Builder()
        .baseUrl("https://carrier.example/")
        .addConverterFactory(MoshiProvider.converterFactory())
        .client(httpClient)
        .build()
        .create(BannerApi::class.java)

    override suspend fun getNewBannerById(bannerId: BannerId): ApiResponse2<BannerAEMResponse> {
        return withContext(Dispatchers.IO) {
            try {
                // Uses the id string unwrapped from BannerId as the path value.
                personalApi.getPersonalFlowBanner(bannerId.id).toAemResult()
            } catch (e: Exception) {
                // Network or parsing failures become a mapped error value instead of propagating.
                mapException(e)
            }
        }
    }

    override suspend fun getBannerById(bannerId: BannerId): ApiResponse2<BannerResponse> {
        return withContext(Dispatchers.IO) {
            try {
                aemApi.getCmsBanner(bannerId.id).toAemResult()
            } catch (e: Exception) {
                mapException(e)
            }
        }
    }
}
