package app.recharge.tracking

import analytics2.AnalyticsTracker

/**
 * Tracker of the recharge modals; the screen name is the modal's title, set once it is loaded.
 */
class ModalAnalytics : AnalyticsTracker("", "recargas", section = "modal")
