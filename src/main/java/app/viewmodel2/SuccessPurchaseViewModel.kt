/*
 * Keeps the session and purchase-success data for a screen and exposes six source labels read from
 * the ZenvaDorTracker. It also forwards the success event with card details. setup fills the two
 * lateinit fields, and getScreenData, getSession and submitPayment throw
 * UninitializedPropertyAccessException if called before it. hasSession and hasScreenData let
 * callers check this first.
 */
package app.viewmodel2

import app.zenvador.ZenvaDorTracker
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.view.model.SuccessPurchasePacksData
import session.UserSession

class SuccessPurchaseViewModel(
    private val analyticsInteractor: ZenvaDorTracker,
) : AnalyticsTracker(analyticsInteractor) {

    private lateinit var screenData: SuccessPurchasePacksData
    private lateinit var session: UserSession

    val hasSession: Boolean
        get() = ::session.isInitialized

    /**
     * Each source property calls its tracker method again on every read; none of the six is
     * cached.
     */
    val sosPackSource: String
        get() = analyticsInteractor.sosPackEvent()

    val internatPackSource: String
        get() = analyticsInteractor.internetPackEvent()

    val nightPackSource: String
        get() = analyticsInteractor.nightPassEvent()

    val videoPackSource: String
        get() = analyticsInteractor.videoPassEvent()

    val roamPackSource: String
        get() = analyticsInteractor.roamingPackEvent()

    val monthlyPackSource: String
        get() = analyticsInteractor.monthlyPackEvent()

    fun getScreenData() = screenData

    fun getSession() = session

    fun setup(
        session: UserSession,
        screenData: SuccessPurchasePacksData,
        country: String,
    ) {
        this.session = session
        this.screenData = screenData
        setCountry(country)
    }

    val hasScreenData: Boolean
        get() = ::screenData.isInitialized

    /**
     * Only reports to the tracker: it passes screenData, the nullable card and the card name to
     * trackSuccessScreen. Because it reads screenData, setup must have run.
     */
    fun submitPayment(
        eventTitle: String?,
        card: CreditCard?,
        cardName: String,
    ) {
        analyticsInteractor.trackSuccessScreen(screenData, eventTitle, card, cardName)
    }
}
