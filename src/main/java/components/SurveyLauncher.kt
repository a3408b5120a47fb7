package components

import android.app.Activity
import app.model.ServiceInfo

/** Which satisfaction survey to show, and where or for which service it is shown. */
data class SurveyConfiguration(
    val location: String? = null,
    val surveyId: String,
    val currentService: ServiceInfo? = null,
)

/**
 * Survey stand-in: the survey vendor's SDK is not rebuilt. Launching reports the survey as shown
 * in the external browser flow and shows nothing.
 */
object SurveyLauncher {
    fun launchSurvey(activity: Activity, configuration: SurveyConfiguration, openExternalBrowser: (String, String) -> Unit) {
        openExternalBrowser(configuration.surveyId, configuration.location ?: "")
    }
}
