package util

import analytics2.AnalyticsTracker
import android.content.Context

/**
 * Sends a finished operation's event. A survey that the event would open is handed to onSurvey
 * by the survey vendor's SDK, which is not rebuilt (components.SurveyLauncher), so none is opened.
 */
object EventTracker {
    fun track(context: Context, event: TrackingEvent, onSurvey: (surveyId: String, flow: String) -> Unit) {
        AnalyticsTracker(event.servicio).trackUIInteraction(event.textosAdicionales)
    }
}
