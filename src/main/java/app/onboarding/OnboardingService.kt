/*
 * Implements OnboardingDataSource with its own OkHttp client and Retrofit instance, built when the
 * service is constructed. Each request runs on Dispatchers.IO. The Retrofit response goes through
 * toAemResult, and any exception thrown along the way goes to the inherited mapException, so
 * callers receive an ApiResponse2 instead of an exception.
 */
package app.onboarding

import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import app.privacy2.UserAgentInterceptor
import ar.com.zalvafen.galnorix.api.model.OnboardingAEMResponse
import datasize.MoshiProvider
import results.toAemResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class OnboardingService : ApiErrorMapper(), OnboardingDataSource {

    /**
     * UserAgentInterceptor is applied to every request made through this client.
     */
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(UserAgentInterceptor())
        .build()

    private val api: OnboardingRetrofitApi = Retrofit.Builder()
        .baseUrl(ENDPOINT)
        .addConverterFactory(MoshiProvider.converterFactory())
        .client(httpClient)
        .build()
        .create(OnboardingRetrofitApi::class.java)

    override suspend fun getOnboardingById(onboardingId: String): ApiResponse2<OnboardingAEMResponse> {
        return withContext(Dispatchers.IO) {
            try {
                api.getOnboardingById(onboardingId).toAemResult()
            } catch (ex: Exception) {
                mapException(ex)
            }
        }
    }

    companion object {
        /**
         * Retrofit requires the base URL to end with a slash so that relative request paths
         * resolve against it.
         */
        private const val ENDPOINT = "https://mobile-portal.example/"
    }
}
