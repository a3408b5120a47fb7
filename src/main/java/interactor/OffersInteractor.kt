package interactor

import analytics2.AnalyticsTracker
import app.consent.describeConsent

/**
 * Analytics of the offers and privacy policy consent screen. The screen name is set by the screen
 * once it knows which checkboxes it shows.
 */
class OffersInteractor : AnalyticsTracker(screenName = "") {

    /**
     * The interaction label of an element names the consents that the screen asks for.
     */
    fun getText(element: String, isPolicyCheckBoxShown: Boolean, isOffersPolicyCheckBoxShown: Boolean): String =
        String.format("%1\$s :: %2\$s", element.lowercase(), describeConsent(isPolicyCheckBoxShown, isOffersPolicyCheckBoxShown))

    fun trackButtonClick(isChecked: Boolean, buttonText: String) {
        trackCheckboxInteraction(buttonText.lowercase(), isChecked, null)
    }
}
