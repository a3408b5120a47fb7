package app.callback

/**
 * Result of the face login against the identity SDK, as the welcome screen shows it.
 */
sealed class OnboardingState {
    data object EmptyState : OnboardingState()
    data object Loading : OnboardingState()
    data class VuSuccess(val faceLoginGuid: String) : OnboardingState()
    data class VuError(val responseCode: Int, val responseMessage: String?) : OnboardingState()
    data class VuReScanError(val responseCode: Int) : OnboardingState()
    data class VuUserDoesNotExistsError(val responseCode: Int, val responseMessage: String?) : OnboardingState()
}
