package viewmodel

import analytics2.AnalyticsTracker
import androidx.lifecycle.ViewModel
import text.StringText

/**
 * Analytics of the data-sharing post error screens (a failed share or request, the share limit),
 * under the header's title: the screen, the error shown and the button tapped.
 */
class DataSharingPostErrorViewModel(headerTitle: StringText) : ViewModel() {

    private val tracker = AnalyticsTracker(screenName = headerTitle.value, flow = "compartir datos")

    fun trackScreenView() = tracker.trackScreen()

    fun trackError(fullMessage: String, backendMessage: String, errorCodeMessage: String?, errorCode: Int) {
        tracker.setMessage(fullMessage)
        tracker.trackAppError(statusCode = errorCode, errorCode = backendMessage, errorMessage = errorCodeMessage)
    }

    fun trackClick(element: String) = tracker.trackUIInteraction(element)

    fun trackGoHomeClick(element: String) = trackClick(element)
}
