/*
 * Contract for loading onboarding content by id as ApiResponse2.
 */
package onboarding

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.OnboardingAEMResponse

interface OnboardingApi {
    suspend fun fetchOnboarding(id: String): ApiResponse2<OnboardingAEMResponse>
}
