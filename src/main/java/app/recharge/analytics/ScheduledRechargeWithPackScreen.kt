/*
 * Tracker preset to the scheduled recharge flow, pack section and monthly pack operation.
 */
package app.recharge.analytics

import analytics2.AnalyticsTracker

class ScheduledRechargeWithPackScreen(screenName: String) : AnalyticsTracker(screenName, "recarga programada", section = "recarga programada con pack", operationId = "pack mensual")
