/*
 * Tracks the monthly pack cancellation operation under the pack purchase flow and supplies its
 * feedback screen name.
 */
package analytics.packs

import analytics2.AnalyticsTracker

class CancelPackScreen(screenName: String) : AnalyticsTracker(screenName, "compra de pack", operationName = "baja pack mensual", operationCategory = "packs / ") {

    fun getFeedbackScreen(): String {
        return "feedback baja"
    }

}
