package viewmodels

import app.viewmodel.AnalyticsTracker
import titles.ErrorTitle

/** The daily internet error screen: tracked under the failed operation's message, with the error's codes. */
class ActivationErrorViewModel(private val title: ErrorTitle) : AnalyticsTracker(title) {

    @get:JvmName("screenNameValue") @set:JvmName("screenNameValue")
    var screenName: String
        get() = title.getScreenName()
        set(value) = title.rename(value)

    fun trackError(errorLabel: String, actionLabel: String, httpCode: Int, errorCode: String, errorCodeMessage: String?) {
        title.setMessage(errorLabel)
        title.setSection(actionLabel)
        title.trackAppError(statusCode = httpCode, errorCode = errorCode, errorMessage = errorCodeMessage)
    }
}
