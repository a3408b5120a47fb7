package analytics

import analytics2.AnalyticsTracker

/**
 * Tracker of the security check disclaimer step of the plan upgrade flow; the screen name carries
 * the step.
 */
class DisclaimerTracker(screenName: String) : AnalyticsTracker(screenName = screenName, flow = "verificacion de seguridad")
