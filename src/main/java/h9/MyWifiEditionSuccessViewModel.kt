/*
 * Tracks a finished network edition through a tracker built from the success title item's text.
 */
package h9

import app.viewmodel.AnalyticsTracker
import n3.EditionSuccessTitleItem
import analytics2.AnalyticsTracker as ScreenInteractor

/** Tracks the end of a network's edition. */
class MyWifiEditionSuccessViewModel(title: EditionSuccessTitleItem) : AnalyticsTracker(ScreenInteractor(title.title)) {
    fun finishProcess() = trackOperationSuccess()

    /**
     * The done tap is sent with the fixed label "entendido".
     */
    fun doneTracking() = trackUiInteraction("entendido")
}
