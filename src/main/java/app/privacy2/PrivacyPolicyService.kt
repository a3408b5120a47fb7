package app.privacy2

import kotlinx.coroutines.Dispatchers
import ar.com.zalvafen.galnorix.api.model.PrivacyPolicy
import ar.com.zalvafen.galnorix.api.model.PrivacyPolicyAndOfferBody
import app.api.mapper.toApiResponse as toApiResult
import datasize.MoshiProvider
import kotlinx.coroutines.withContext
import network.ServiceFactory
import okhttp3.OkHttpClient
import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2 as ApiResult
import retrofit2.Retrofit

/**
 * Implementation of the privacy policy service.
 * Combines interaction with the web-based policy API and the Galnorix Policy API.
 *
 * @property webApi interface for accessing current privacy policy (web).
 * @property apiLazy lazy initialized API for galnorix policy operations.
 */
class PrivacyPolicyService : ApiErrorMapper(), PrivacyPolicyApi {

    /**
     * HTTP client with custom user agent.
     */
    private val httpClient = OkHttpClient.Builder().addInterceptor(
        UserAgentInterceptor()).build()

    /**
     * Retrofit service for web-based API communication.
     */
    private val webApi: PrivacyPolicyWebApi =
        Retrofit.Builder()
            .baseUrl(System.getProperty("galnorix.backend") ?: "https://portal.example/")
            .addConverterFactory(MoshiProvider.converterFactory())
            .client(httpClient)
            .build()
            .create(
                PrivacyPolicyWebApi::class.java)
    /**
     * The Galnorix client is built on first use, so the web-only calls never create it.
     */
    private val apiLazy = lazy { ServiceFactory.create(GalnorixPolicyApi::class.java) }
    private val api: GalnorixPolicyApi get() = apiLazy.value

    /**
     * Fetches the privacy policy content from the server.
     *
     * @return An [ApiResult] containing the [PrivacyPolicy] data or an error.
     */
    override suspend fun getPrivacyPolicy(): ApiResult<PrivacyPolicy> = withContext(Dispatchers.IO) {
        // Any exception thrown while calling or converting is turned into an error result instead
        // of propagating.
        try {
            webApi.getPrivacyPolicy().toApiResult()
        } catch (e: Exception) {
            // Network and parsing failures reach the caller as an ApiResult, so callers need no
            // try/catch.
            mapException(e)
        }
    }

    /**
     * Records the user's acceptance of the privacy policy.
     *
     * @return An [ApiResult] indicating whether the operation was successful.
     */
    override suspend fun postAcceptedPrivacyPolicy(): ApiResult<Any> = withContext(Dispatchers.IO) {
        // Same error handling as the other calls: exceptions become an error ApiResult.
        try {
            api.postAcceptedPrivacyPolicy().toApiResult()
        } catch (e: Exception) {
            mapException(e)
        }
    }

    /**
     * Updates the acceptance as per the given body data.
     *
     * @param privacyPolicyAndOfferBody The [PrivacyPolicyAndOfferBody] containing the update.
     *
     * @return An [ApiResult] indicating whether the operation was successful.
     */
    override suspend fun postPrivacyPolicyAndOffer(
        privacyPolicyAndOfferBody: PrivacyPolicyAndOfferBody
    ): ApiResult<Any> = withContext(Dispatchers.IO) {
        // The body is sent unchanged; its contents are not validated here.
        try {
            api.postPrivacyPolicyAndOffer(privacyPolicyAndOfferBody).toApiResult()
        } catch (e: Exception) {
            mapException(e)
        }
    }

    /**
     * Retrieves the Opt-In privacy policy from the web API.
     *
     * @return An [ApiResult] containing the [PrivacyPolicy].
     */
    override suspend fun getOptInPrivacyPolicy(): ApiResult<PrivacyPolicy> = withContext(Dispatchers.IO) {
        // Uses the web client with the custom User-Agent, not the Galnorix client.
        try {
            webApi.getOptInPrivacyPolicy().toApiResult()
        } catch (e: Exception) {
            mapException(e)
        }
    }
}
