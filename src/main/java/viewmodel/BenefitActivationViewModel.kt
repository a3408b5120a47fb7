/*
 * Maps each event of the error screen onto the inherited AnalyticsTracker calls, storing the given
 * message first for both the screen view and the error.
 */
package viewmodel

import app.viewmodel.AnalyticsTracker
import services.BenefitActivationService
import tracking.BenefitTracker

/** Analytics of the benefit activation error screen: its view, the error, its button and back. */
class BenefitActivationViewModel(
    private val service: BenefitActivationService,
    private val tracker: BenefitTracker = BenefitTracker("error activacion beneficio"),
) : AnalyticsTracker(tracker) {

    fun setScreenTitle(title: String) = setScreenName(title)

    fun trackScreen(message: String) {
        setMessage(message)
        trackScreen()
    }

    fun trackError(message: String, code: Int, errorCodeMessage: String) {
        setMessage(message)
        trackAppError(code, errorCodeMessage)
    }

    /**
     * The button text is passed as the element and the message second, which is the reverse of
     * this method's parameter order.
     */
    fun trackButtonClick(message: String, buttonText: String) = trackElementClick(buttonText, message)

    fun trackBackPressed() = trackBackUiInteraction()
}
