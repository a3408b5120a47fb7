/*
 * Declares two suspend status lookups, the combined policy-and-offer status and the privacy-policy
 * status, each wrapped in an ApiResult.
 */
package app.privacy2

import ar.com.zalvafen.galnorix.api.model.PolicyStatusResponse
import ar.com.zalvafen.galnorix.api.model.PrivacyPolicyStatus
import app.api.response.ApiResponse2 as ApiResult

/**
 * Minimal interface to access privacy policy status endpoints.
 */
interface PrivacyPolicyStatusApi {
    suspend fun getPrivacyPolicyAndOfferStatus(): ApiResult<PolicyStatusResponse>
    suspend fun getPrivacyPolicyStatus(section: String?): ApiResult<PrivacyPolicyStatus>
}
