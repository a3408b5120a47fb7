/*
 * Holds the session and monthly-pack success data for a screen and sends a tracking event for that
 * data to the MonthlyPackScreen tracker. setup must run before getScreenData, getSession or
 * trackAction, because both fields are lateinit; hasSession and hasScreenData report whether setup
 * has filled them.
 */
package app.viewmodel2

import app.zenvador.MonthlyPackScreen
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.view.model.SuccessPurchasePacksData
import session.UserSession

class SuccessMonthlyPackViewModel(
    private val analyticsInteractor: MonthlyPackScreen,
) : AnalyticsTracker(analyticsInteractor) {

    private lateinit var screenData: SuccessPurchasePacksData.MonthlyPack
    private lateinit var session: UserSession

    val hasSession: Boolean
        get() = ::session.isInitialized

    val screenName: String
        get() = analyticsInteractor.getMonthlyCategory()

    fun getScreenData() = screenData

    fun getSession() = session

    fun setup(
        session: UserSession,
        screenData: SuccessPurchasePacksData.MonthlyPack,
        country: String,
    ) {
        this.session = session
        this.screenData = screenData
        setCountry(country)
    }

    val hasScreenData: Boolean
        get() = ::screenData.isInitialized

    fun trackAction(eventTitle: String?) {
        // Reads screenData, so calling this before setup throws
        // UninitializedPropertyAccessException.
        analyticsInteractor.trackMonthlyPack(screenData, eventTitle)
    }
}
