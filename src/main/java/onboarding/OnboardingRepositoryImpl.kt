/*
 * Onboarding repository that passes each id lookup straight to the injected data source.
 */
package onboarding

import app.api.response.ApiResponse2
import app.onboarding.OnboardingDataSource
import ar.com.zalvafen.galnorix.api.model.OnboardingAEMResponse

class OnboardingRepositoryImpl(private val onboardingService: OnboardingDataSource) :
    OnboardingApi {
    override suspend fun fetchOnboarding(id: String): ApiResponse2<OnboardingAEMResponse> {
        // Returns the data source's result unchanged.
        return onboardingService.getOnboardingById(id)
    }
}
