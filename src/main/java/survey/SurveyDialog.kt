package survey

import android.app.Activity
import components.SurveyConfiguration
import components.SurveyLauncher

/** The satisfaction survey of a journey, shown where it started or for the line. */
data class SurveyRequest(val journey: String, val whereToStart: String? = null, val line: String? = null)

/** Shows the survey of the request through the app's survey launcher; onAnswer gets the survey's id and flow. */
object SurveyDialog {
    fun show(activity: Activity, request: SurveyRequest, onAnswer: (String, String) -> Unit) =
        SurveyLauncher.launchSurvey(activity, SurveyConfiguration(location = request.whereToStart ?: request.line, surveyId = request.journey), onAnswer)
}
