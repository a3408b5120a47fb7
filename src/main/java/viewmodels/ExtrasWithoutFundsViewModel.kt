package viewmodels

import app.viewmodel.AnalyticsTracker
import app.zenvador.OverlayPackScreen
import text.StringText

/** View model of the no-funds overlay of the extras: its view, its flow and the recharge click. */
class ExtrasWithoutFundsViewModel(title: StringText) : AnalyticsTracker(OverlayPackScreen(title.value)) {

    private val overlay = baseAnalyticsInteractor as OverlayPackScreen

    fun load() = trackScreen()

    /** The flow the overlay was opened from: one of OverlayPackScreen's FlowType names. */
    fun setAnalyticFlow(flow: String) = overlay.selectFlow(flow)

    /** The element tapped to leave for the recharge. */
    fun setTitle(title: String) = overlay.trackOverlayClick(title)
}
