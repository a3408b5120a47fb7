package app.privacy2

import ar.com.zalvafen.galnorix.api.model.PrivacyPolicy
import ar.com.zalvafen.galnorix.api.model.PrivacyPolicyAndOfferBody
import app.api.response.ApiResponse2 as ApiResult

/**
 * API for accessing and managing privacy policies and related offers.
 *
 * This interface provides methods to fetch policy documents and record user acceptance.
 * It acts as a unified entry point for both Web and Galnorix policy services.
 */
interface PrivacyPolicyApi {

    /**
     * Retrieves the standard privacy policy document.
     *
     * @return [ApiResult] containing the [PrivacyPolicy], or an error.
     */
    suspend fun getPrivacyPolicy(): ApiResult<PrivacyPolicy>

    /**
     * Records that the user has accepted the privacy policy.
     *
     * @return [ApiResult] indicating success or an error.
     */
    suspend fun postAcceptedPrivacyPolicy(): ApiResult<Any>

    /**
     * Sets or updates the privacy policy and offer acceptance status.
     *
     * @param privacyPolicyAndOfferBody Body containing the acceptance details.
     * @return [ApiResult] indicating success or an error.
     */
    suspend fun postPrivacyPolicyAndOffer(privacyPolicyAndOfferBody: PrivacyPolicyAndOfferBody): ApiResult<Any>

    /**
     * Retrieves the Opt-In privacy policy document.
     *
     * @return [ApiResult] containing the Opt-In [PrivacyPolicy], or an error.
     */
    suspend fun getOptInPrivacyPolicy(): ApiResult<PrivacyPolicy>
}
