package errors

import app.viewmodel.AnalyticsTracker

/**
 * Reports a failed request with the title and description of the error that the screen shows.
 */
class ErrorHandler {
    fun report(tracker: AnalyticsTracker, code: Int, message: String?, title: String, description: String) {
        tracker.setMessage("$title $description")
        tracker.trackAppError(code, message ?: code.toString())
    }
}
