package app.privacy

import app.privacy2.PrivacyPolicyStatusApi

/**
 * Reads the privacy and offers policy status through the given service.
 */
class PolicyStatusModel(private val service: PrivacyPolicyStatusApi) : PolicyStatusApi {
    override suspend fun getPrivacyPolicyStatus(section: String?) = service.getPrivacyPolicyStatus(section)

    override suspend fun getPolicyStatusResponse() = service.getPrivacyPolicyAndOfferStatus()
}
