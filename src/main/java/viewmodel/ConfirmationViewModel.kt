package viewmodel

import analytics2.AnalyticsTracker
import screendata.ConfirmationData

/**
 * Analytics of a confirmation screen, named by its title: the screen view, the taps and the
 * survey answered after it.
 */
class ConfirmationViewModel(
    val confirmationData: ConfirmationData,
    private val tracker: AnalyticsTracker = AnalyticsTracker(screenName = confirmationData.title, section = "factura digital"),
) : app.viewmodel.AnalyticsTracker(tracker) {

    fun lastScreenName(): String = tracker.getScreenName()

    fun trackUIInteraction(element: String) = trackUiInteraction(element)

    fun sendSurveyResult(surveyId: String, flow: String) = tracker.trackMessageWithId(surveyId, flow)
}
