/*
 * Sealed set of privacy screen events; each subclass carries only the data its handler needs, such
 * as policy text or acceptance.
 */
package app.view.security

sealed class PrivacyEvent {
    data class OnNavigateToTerms(val privacyPolicyText: String) : PrivacyEvent()
    data object OnPermissionsClick : PrivacyEvent()
    data class OnPrivacyPolicyClick(val isAccepted: Boolean) : PrivacyEvent()
    data object OnTermsAndConditionsClick : PrivacyEvent()
    data object OnTokenAppClick : PrivacyEvent()
}
