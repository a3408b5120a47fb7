/*
 * A ViewModel that forwards tracking calls to an OverlayTracker and exposes banner lists wrapped
 * in UiState through LiveData. Each method makes a single tracker call with its arguments passed
 * through.
 */
package app.viewmodel

import analytics2.OverlayTracker
import androidx.lifecycle.MutableLiveData
import app.base.ScreenViewModel
import ar.com.zalvafen.galnorix.api.model.OfferBanner
import notification.BenefitsApi

class TrackingViewModel(
    val notificationModel: BenefitsApi,
    val analyticsInteractor: OverlayTracker
) : ScreenViewModel() {
    /**
     * Holds no value until something posts or sets one, so observers see nothing at first.
     */
    val banners: MutableLiveData<UiState<List<OfferBanner>>> = MutableLiveData()

    fun trackEvent(eventName: String?, value: String?) {
        // value is passed to the tracker as its section argument.
        analyticsInteractor.trackAcceptButtonGenericError(eventName, section = value)
    }

    fun trackIfEnabled(eventName: String?, option: Boolean, trackingId: String?) {
        // When option is false, nothing is sent to the tracker.
        if (option) analyticsInteractor.trackScreenInteraction(eventName, trackingId)
    }

    fun <T> trackError(state: UiState<T>?, context: String?, message: String, trackingId: String?) {
        analyticsInteractor.trackErrorMessage(state, context, message, trackingId)
    }

    fun trackScreen(screenName: String) {
        // Only the tracker's screen name is set here; no screen event is sent.
        analyticsInteractor.setScreenName(screenName)
    }
    fun trackClick(operationSuccess: String?){
        analyticsInteractor.trackNoConnection(operationSuccess)
    }
}
