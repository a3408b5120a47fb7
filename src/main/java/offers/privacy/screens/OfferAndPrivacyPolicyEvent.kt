/*
 * Sealed events for a screen with a privacy checkbox, an offers checkbox, a continue button and a
 * scroll-down button.
 */
package offers.privacy.screens

sealed class OfferAndPrivacyPolicyEvent {
    data class OnContinueButtonClicked(val buttonText: String) : OfferAndPrivacyPolicyEvent()
    /**
     * Carries the box's checked flag together with the button label, as the offers variant does.
     */
    data class OnPrivacyCheckBoxClicked(val isChecked: Boolean, val buttonText: String) :
        OfferAndPrivacyPolicyEvent()

    data class OnOfferCheckBoxClicked(val isChecked: Boolean, val buttonText: String) :
        OfferAndPrivacyPolicyEvent()

    data object GoDownButtonClicked : OfferAndPrivacyPolicyEvent()
    data object PoliciesAccepted : OfferAndPrivacyPolicyEvent()
    data object OnPolicyError : OfferAndPrivacyPolicyEvent()
}
