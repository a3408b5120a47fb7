/*
 * Contract for fetching one onboarding group by its id.
 */
package app.onboarding

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.OnboardingAEMResponse

interface OnboardingDataSource {
    suspend fun getOnboardingById(onboardingId: String): ApiResponse2<OnboardingAEMResponse>
}
