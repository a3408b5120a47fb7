package wa

/** What the customer does on the onboarding, each with the label it is tracked under. */
sealed class OnboardingAction {
    data class Next(val label: String) : OnboardingAction()
    data class GoToHome(val label: String) : OnboardingAction()
    data class Close(val label: String) : OnboardingAction()
    data class Back(val label: String) : OnboardingAction()
}
