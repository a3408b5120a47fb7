/*
 * Screen event for "mejorar mi plan" that adds the number of plans offered, passed as a string,
 * and the flow.
 */
package analytics.events2

import app.analytics2.ScreenEvent

internal class PlanUpgrade(
    totalPlansOffered: String?,
    flow: String?,
) : ScreenEvent("mejorar mi plan") {
    init {
        params.putStringForAnalytics("planes_disponibles", totalPlansOffered)
        params.putStringForAnalytics("flow", flow)
    }
}
