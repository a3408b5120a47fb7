package app.interactor

import analytics2.AnalyticsTracker

/**
 * Analytics of the privacy policy screen.
 */
class PrivacyPolicyInteractor(screenName: String = "politicas de privacidad") : AnalyticsTracker(screenName)
