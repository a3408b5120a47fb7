package h9

import analytics2.AnalyticsTracker

/**
 * The extras purchase's tracker: its screen, clicks, errors and the purchase, in the packs' flow.
 */
class AnalyticsService(screenName: String = "confirmacion de compra") : AnalyticsTracker(screenName, flow = "compra de pack")
