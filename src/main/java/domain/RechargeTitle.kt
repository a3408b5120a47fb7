package domain

import analytics2.AnalyticsTracker

/**
 * Tracking of the card recharge's error screen, named by the error type it shows.
 */
class RechargeTitle(errorType: Int) : AnalyticsTracker(screenName = "error de recarga $errorType", flow = "recarga con tarjeta")
