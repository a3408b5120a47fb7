package ar.com.zalvafen.galnorix.view.credit

import android.app.Activity
import analytics2.AnalyticsTracker
import app.core.common.base.state.ErrorState
import app.session.SessionLoaded
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.model.line.LineService
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import ar.com.zalvafen.login.models.LogoutMethod
import session.SessionInfo
import session.SessionUtils

/**
 * The analytics of the credit detail overlay: each event names its screen and section and goes out
 * through the app's tracker.
 */
class CreditDetailTracker {

    fun trackScreen(screenName: String, section: String) =
        AnalyticsTracker(screenName = screenName, section = section).trackScreen()

    fun trackOverlay(screenName: String, section: String, modalName: String) =
        AnalyticsTracker(screenName = screenName, section = section).trackModalScreen(screenName, modalName)

    /** An error shown on the overlay: its code, the text shown and the server's message. */
    fun trackError(
        code: String,
        message: String,
        screenName: String,
        statusCode: Int,
        errorMessage: String,
        section: String
    ) = AnalyticsTracker(screenName = screenName, section = section, message = message)
        .trackAppError(statusCode = statusCode, errorCode = code, errorMessage = errorMessage)

    fun trackEvent(screenName: String, section: String, element: String, action: String, flow: String? = null) =
        AnalyticsTracker(screenName = screenName, flow = flow, section = section)
            .trackUIInteractionComponent(element, section, action)
}

/** What getAppComponent() hands the credit detail screen. */
class CreditDetailComponent {
    private val tracker = CreditDetailTracker()

    fun analyticsTracker(): CreditDetailTracker = tracker
}

internal fun Activity.getAppComponent(): CreditDetailComponent = CreditDetailComponent()

/**
 * Hands each session's mobile line to the screen; a session whose chosen service is no mobile line
 * gives it nothing.
 */
internal fun DarkBaseActivity.observeMobileService(onService: (SessionInfo, LineService) -> Unit) {
    appViewModel.sessionState.observe(this) {
        if (it is SessionLoaded) (it.data.service as? LineService)?.let { service -> onService(it.data, service) }
    }
}

/** A refused request: an expired session signs out; any other runs the screen's own action. */
internal fun DarkBaseActivity.showError(state: ErrorState<*>, onAction: () -> Unit) {
    if (state.code == 401) SessionUtils.logoutWithSplash(this, LogoutMethod.SESSION_EXPIRED) else onAction()
}

/** The overlay slides down as it closes. */
internal fun Activity.applyExitTransition() = overridePendingTransition(0, R.anim.slide_in_down)
