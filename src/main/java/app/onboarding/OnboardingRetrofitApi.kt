/*
 * Retrofit definition of the onboarding request; the id is placed into the ";id=" segment of the
 * path, and the raw Response is returned for the caller to unwrap.
 */
package app.onboarding

import ar.com.zalvafen.galnorix.api.model.AemResponse
import ar.com.zalvafen.galnorix.api.model.OnboardingAEMResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface OnboardingRetrofitApi {

    @GET("teco-app-mi-personal-flow/get-onboarding-group-by-id;id={onboarding_id}")
    suspend fun getOnboardingById(
        @Path("onboarding_id") onboardingId: String
        ): Response<AemResponse<OnboardingAEMResponse>>
}
