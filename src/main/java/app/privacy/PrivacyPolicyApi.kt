package app.privacy

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.PrivacyPolicy
import ar.com.zalvafen.galnorix.api.model.PrivacyPolicyAndOfferBody

/**
 * Policy texts and acceptance as the privacy view models use them.
 */
interface PrivacyPolicyApi {
    suspend fun getPrivacyPolicy(): ApiResponse2<PrivacyPolicy>

    /**
     * The offers (opt-in) policy text.
     */
    suspend fun getLatestPrivacyPolicy(): ApiResponse2<PrivacyPolicy>

    /**
     * Records that the user accepted the privacy policy.
     */
    suspend fun getPolicyOffers(): ApiResponse2<Any>

    suspend fun submitPolicyAcceptance(body: PrivacyPolicyAndOfferBody): ApiResponse2<Any>
}
