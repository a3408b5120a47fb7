/*
 * Implements PrivacyPolicyApi by forwarding each call unchanged to the app.privacy2 service,
 * adding no mapping.
 */
package app.privacy

import ar.com.zalvafen.galnorix.api.model.PrivacyPolicyAndOfferBody

/**
 * Reads the policy texts and sends acceptances through the given service.
 */
class PrivacyPolicyModel(private val service: app.privacy2.PrivacyPolicyApi) : PrivacyPolicyApi {
    override suspend fun getPrivacyPolicy() = service.getPrivacyPolicy()

    /**
     * The latest policy comes from the service's opt-in policy call.
     */
    override suspend fun getLatestPrivacyPolicy() = service.getOptInPrivacyPolicy()

    /**
     * Despite the get name, this sends the acceptance through the service's post call.
     */
    override suspend fun getPolicyOffers() = service.postAcceptedPrivacyPolicy()

    override suspend fun submitPolicyAcceptance(body: PrivacyPolicyAndOfferBody) = service.postPrivacyPolicyAndOffer(body)
}
