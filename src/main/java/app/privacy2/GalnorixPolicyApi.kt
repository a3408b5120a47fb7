package app.privacy2

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.PolicyStatusResponse
import ar.com.zalvafen.galnorix.api.model.PrivacyPolicyAndOfferBody
import ar.com.zalvafen.galnorix.api.model.PrivacyPolicyStatus
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Interface for interacting with the Galnorix Policy API.
 *
 * This API handles queries and actions related to privacy policies and user acceptance
 * within the Galnorix ecosystem.
 */
interface GalnorixPolicyApi {

    /**
     * Retrieves the status of the privacy policy and related offers.
     *
     * @param section Optional section identifier to filter the policy status.
     * @return [Response] of [GalnorixResponse] containing [PolicyStatusResponse].
     */
    @GET("policies/v2")
    suspend fun getPolicyStatus(
        @Query("section") section: String? = null
    ): Response<GalnorixResponse<PolicyStatusResponse>>

    /**
     * Retrieves the status of the privacy policy for a section.
     *
     * @param section Section identifier to filter the privacy policies.
     * @return [Response] of [GalnorixResponse] containing [PrivacyPolicyStatus].
     */
    @GET("privacy-policies/v1")
    suspend fun getPrivacyPolicyStatus(
        @Query("section") section: String?
    ): Response<GalnorixResponse<PrivacyPolicyStatus>>

    /**
     * Records the user's acceptance of the privacy policy.
     *
     * @return [Response] of [GalnorixResponse] indicating success or failure.
     */
    @POST("privacy-policies/v1")
    suspend fun postAcceptedPrivacyPolicy(): Response<GalnorixResponse<Any>>

    /**
     * Records the user's acceptance of privacy policies and related offers.
     *
     * @param body Request body containing the acceptance details.
     * @return [Response] of [GalnorixResponse] indicating success or failure.
     */
    @POST("policies/v2")
    suspend fun postPrivacyPolicyAndOffer(
        @Body body: PrivacyPolicyAndOfferBody
    ): Response<GalnorixResponse<Any>>
}
