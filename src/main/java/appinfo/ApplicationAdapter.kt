package appinfo

import analytics.AnalyticsManager
import analytics5.AnalyticsEvent
import android.app.Application
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The application's Firebase Analytics as the login library's [AnalyticsManager]: events go out
 * under their own name with their parameters.
 */
class ApplicationAdapter(application: Application) : AnalyticsManager {

    private val analytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(application) }

    override fun setUserId(identifier: String) = analytics.setUserId(identifier)

    override fun setUserProperty(key: String, value: String?) = analytics.setUserProperty(key, value)

    override fun trackEvent(analyticsEvent: AnalyticsEvent) =
        analytics.logEvent(analyticsEvent.eventName, analyticsEvent.params)
}
