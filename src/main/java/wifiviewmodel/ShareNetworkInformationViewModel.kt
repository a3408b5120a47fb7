package wifiviewmodel

import app.viewmodel.AnalyticsTracker
import wifiinteractor.ShareNetworkInteractor

/** Tracks the share screen: shown, then the network handed to the share sheet or not. */
class ShareNetworkInformationViewModel(private val interactor: ShareNetworkInteractor) : AnalyticsTracker(interactor) {

    fun setCompleted(completed: Boolean) {
        if (completed) trackScreen()
    }

    fun setLoading() = interactor.trackOperationSuccess()

    fun setFailed(failed: Boolean) {
        if (failed) interactor.trackMessageScreenShown()
    }
}
