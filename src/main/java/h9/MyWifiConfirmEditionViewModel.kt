package h9

import app.viewmodel.AnalyticsTracker
import n3.ConfirmEditionTitleItem
import analytics2.AnalyticsTracker as ScreenInteractor

/** Tracks the confirmation of a network's new name and password. */
class MyWifiConfirmEditionViewModel(title: ConfirmEditionTitleItem) : AnalyticsTracker(ScreenInteractor(title.title)) {
    fun trackBackAction() = trackBackUiInteraction()

    fun confirmTracking() = trackUiInteraction("confirmar")
}
