package extrastracking

import analytics.AnalyticsTracker
import app.analytics4.InteractorData

/**
 * The tracking of an extra's payment selection, under the screen name it is given: the options
 * shown and the one chosen.
 */
class ExtraPurchaseTracker(screenName: String) : AnalyticsTracker(screenName, "compra de pack") {

    /** What the screen's banner reports its views and clicks under. */
    val interactorData: InteractorData get() = InteractorData(screenName, flow = getFlow())

    fun trackOptionsShown() = trackScreen()

    fun trackOptionSelected(title: String) = trackUIInteractionComponent(title, "medios de pago")
}
