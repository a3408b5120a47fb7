/*
 * Screen tracker that only fixes the flow and section strings given to AnalyticsTracker.
 */
package app.recharge.analytics

import analytics2.AnalyticsTracker

class CardRechargeCancelScreen(screenName: String) : AnalyticsTracker(screenName, "recarga con tarjeta", section = "baja recarga programada")
