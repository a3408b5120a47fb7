package viewmodel

import analytics2.AnalyticsTracker
import androidx.lifecycle.ViewModel
import app.recharge5.AutoPayService

/**
 * View model of the view-based autopay success: tracks the screen once shown and the button that
 * leaves it.
 */
class AutoPaySuccessViewModel(private val api: AutoPayService) : ViewModel() {

    private val tracker = AnalyticsTracker("recarga programada exitosa", "recarga programada")
    /** The products the success names in its event. */
    fun getProducts(): String = "recarga programada"

    /** The success content is bound: the screen is tracked. */
    fun loadDestroy() = tracker.trackScreen()

    /** A survey the success event opens: none here, the survey vendor's SDK is not rebuilt. */
    fun openSurvey(surveyId: String, flow: String) = Unit

    fun leaveNavigation(element: String) = tracker.trackUIInteraction(element)
}
