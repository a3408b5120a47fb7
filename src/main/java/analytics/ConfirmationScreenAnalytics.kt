package analytics

/**
 * The card purchase's confirmation tracking, under the screen name it is given.
 */
class ConfirmationScreenAnalytics(screenName: String) : AnalyticsTracker(screenName, "compra de pack con tarjeta")
