package com.zendalix.mobile.commons.view.model

/** What the customer does on an onboarding: each names the event it is tracked under. */
sealed class OnboardingAction {
    data class Opened(val eventName: String) : OnboardingAction()
    data class Next(val eventName: String) : OnboardingAction()
    data class Swipe(val eventName: String) : OnboardingAction()
    data class Skip(val eventName: String) : OnboardingAction()
    data class Finish(val eventName: String) : OnboardingAction()
    data class LinkClick(val eventName: String) : OnboardingAction()
    data class Dismiss(val eventName: String) : OnboardingAction()
}
