/*
 * Declares two suspend policy-status reads, each wrapped in ApiResponse2; the section argument may
 * be null.
 */
package app.privacy

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.PolicyStatusResponse
import ar.com.zalvafen.galnorix.api.model.PrivacyPolicyStatus

interface PolicyStatusApi {
    suspend fun getPrivacyPolicyStatus(section: String?): ApiResponse2<PrivacyPolicyStatus>

    suspend fun getPolicyStatusResponse(): ApiResponse2<PolicyStatusResponse>
}
