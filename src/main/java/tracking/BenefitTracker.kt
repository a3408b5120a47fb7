package tracking

import analytics2.AnalyticsTracker

/** Tracks the benefit activation screens, in the benefits flow. */
class BenefitTracker(screenName: String = "beneficio activado") : AnalyticsTracker(screenName = screenName, flow = "beneficios")
