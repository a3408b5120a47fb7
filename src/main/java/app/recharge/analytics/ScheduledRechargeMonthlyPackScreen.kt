/*
 * Tracker preset to the scheduled recharge flow with the monthly pack operation.
 */
package app.recharge.analytics

import analytics2.AnalyticsTracker

class ScheduledRechargeMonthlyPackScreen(screenName: String) : AnalyticsTracker(screenName, "recarga programada", operationId = "pack mensual")
