/*
 * Lists the onboarding events as a sealed hierarchy, so a when over them can cover every case. The
 * next, skip and finish clicks carry a button name and a section. A step indicator click carries
 * its position as a string.
 */
package app.model

sealed class OnboardingEvent {

    data object OnGetContentError : OnboardingEvent()

    data class OnOnboardingPresented(
        val message: String
    ) : OnboardingEvent()

    data class OnNextButtonClick(
        val buttonName: String,
        val section: String
    ) : OnboardingEvent()

    data class OnSkipButtonClick(
        val buttonName: String,
        val section: String
    ) : OnboardingEvent()

    data class OnStepIndicatorClick(
        val positionClick: String,
        val section: String
    ) : OnboardingEvent()

    data class OnFinishButtonClick(
        val buttonName: String,
        val section: String
    ) : OnboardingEvent()
}
