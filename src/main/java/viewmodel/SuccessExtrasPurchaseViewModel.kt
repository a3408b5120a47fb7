package viewmodel

import app.viewmodel.AnalyticsTracker
import app.zenvador.ZenvaDorTracker
import ar.com.zalvafen.galnorix.view.model.SuccessExtraPurchasePacksData
import session.Session

/**
 * The extras purchase success screen's state and tracking: the session and screen data it was
 * opened with, and the purchase labels its exit event carries.
 */
class SuccessExtrasPurchaseViewModel(
    private val analyticsInteractor: ZenvaDorTracker,
) : AnalyticsTracker(analyticsInteractor) {

    lateinit var session: Session
        private set

    lateinit var successScreenData: SuccessExtraPurchasePacksData
        private set

    /** The pack title shown, sent as the screen of the success event. */
    var source: String = ""

    val isSuccess: Boolean
        get() = ::successScreenData.isInitialized

    val hasValidSessionData: Boolean
        get() = ::session.isInitialized

    val billingAddress: String
        get() = analyticsInteractor.monthlyPackEvent()

    val productCategory: String
        get() = analyticsInteractor.internetPackEvent()

    val roamingPackCategory: String
        get() = analyticsInteractor.roamingPackEvent()

    val sosPackCategory: String
        get() = analyticsInteractor.sosPackEvent()

    fun setSessionData(session: Session, screenData: SuccessExtraPurchasePacksData, country: String) {
        this.session = session
        this.successScreenData = screenData
        setCountry(country)
    }

    fun trackSuccessScreen(transactionId: String?) {
        setScreenName(source)
        analyticsInteractor.setOperationId(transactionId)
        trackScreen()
    }
}
