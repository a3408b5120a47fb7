/*
 * Tracks the scheduled recharge setup: it sends a lead event for the chosen amount and maps a
 * period to a label.
 */
package app.recharge.analytics

import analytics.events2.GenerateLeadEvent
import analytics2.AnalyticsTracker
import autopay.screens.AutoPayPeriod
import java.math.BigDecimal

class ScheduledRechargeProgramScreen(
    screenName: String
) : AnalyticsTracker(screenName = screenName, flow = "recarga programada", operationId = "recarga") {

    /**
     * The BigDecimal amount is converted to Double for the event.
     */
    fun trackAmount(value: BigDecimal) {
        sendEvent(
            GenerateLeadEvent(
                value = value.toDouble(),
                currency = currency(),
                screenName = screenName,
                flow = getFlow()
            )
        )
    }

    /**
     * Only returns a label: Frequency gives the "f" label, any other period the "m" one.
     */
    fun describeProgram(autoPayProgram: AutoPayPeriod): String {
        return when (autoPayProgram) {
            is AutoPayPeriod.Frequency -> "recarga programada f"
            else -> "recarga programada m"
        }
    }
}
