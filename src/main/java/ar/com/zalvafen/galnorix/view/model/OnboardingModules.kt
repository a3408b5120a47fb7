/*
 * Onboarding sections, each with its step count; for example, BILL has 4.
 */
package ar.com.zalvafen.galnorix.view.model

enum class OnboardingModules(val totalSteps: Int) {
    GENERAL(2), HOME(3), BILL(4), PREPAID(4), MIXED(3), GIFT(1)
}
