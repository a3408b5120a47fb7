package viewmodels

import app.viewmodel.AnalyticsTracker
import tracking.WifiEditViewModel

/** Tracks the success screen of the password's edition, and holds whether the networks are unified. */
class EditPasswordSuccessViewModel(tracker: WifiEditViewModel) : AnalyticsTracker(tracker) {

    private var unifiedConfig = false

    fun setUnifiedConfig(unifiedConfig: Boolean) {
        this.unifiedConfig = unifiedConfig
    }

    fun trackScreenEvent() = trackOperationSuccess()

    fun currentWifiConfig() = unifiedConfig

    fun isBusinessClick() = false
}
