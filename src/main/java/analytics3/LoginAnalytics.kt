/*
 * Records login analytics in two ways: trackPostLogin writes the customer's identity and
 * attributes straight onto the shared AnalyticsTracker object, while every other method builds one
 * event object and hands it to the inherited sendEvent. The event methods keep no state of their
 * own, so they can be called in any order. Labels such as flow, action and error type are fixed
 * strings here, and only the screen name and element or banner text come from the caller.
 */
package analytics3

import app.analytics2.DetailedAppErrorEvent
import app.analytics2.ScreenEvent
import app.analytics2.UiInteractionEvent
import analytics.events2.VoiceMessageGenericImpression
import analytics.interactors.CommonsBaseAnalyticsInteractor
import app.model.PostLogin
import tracking.AnalyticsTracker
import app.analytics4.AnalyticsUtils
import ar.com.zalvafen.login.analytics.events.LoginEvent

class LoginAnalytics : CommonsBaseAnalyticsInteractor() {

    /**
     * The user id is the hashed document passed in, not a field of postLogin; the convergent flag
     * is turned into a string, and the service list is collapsed into one property by
     * AnalyticsUtils.joinUniqueServiceKeys.
     */
    fun trackPostLogin(postLogin: PostLogin, hashedUserDocument: String) {
        // Inside with, each setUserId and setUserProperty call goes to the AnalyticsTracker
        // object, not to this interactor.
        with(AnalyticsTracker) {
            setUserId(hashedUserDocument)
            setUserProperty("document_type", postLogin.customer.documentType)
            setUserProperty("gender", postLogin.customer.gender)
            setUserProperty("convergencia", AnalyticsUtils.joinUniqueServiceKeys(postLogin.services))
            setUserProperty("is_convergent", postLogin.customer.convergent.toString())
            setUserProperty("segment_level_1", postLogin.customer.segmentLevel1)
            setUserProperty("segment_level_2", postLogin.customer.segmentLevel2)
            setUserProperty("user_country", postLogin.customer.country)
            setUserProperty("marketing_cloud", postLogin.customer.marketingCloudHashed)
        }
    }

    /**
     * Every value in this event is hard-coded, so each call sends the same login method, flow and
     * screen.
     */
    fun trackTokenActive() = sendEvent(
        LoginEvent(
            loginMethod = "token activo",
            flow = "login",
            screenName = "inicio",
        ),
    )

    /**
     * No real error details reach this event: every call reports the same fixed code, HTTP code
     * and messages, and only the screen name changes.
     */
    fun trackError(screenName: String) = sendEvent(
        DetailedAppErrorEvent(
            errorCode = "999",
            errorMessage = "mensaje no disponible",
            screenName = screenName,
            httpCode = 999,
            errorCodeMessage = "mensaje no disponible",
            errorType = "system",
        ),
    )

    fun trackScreen(screenName: String) = sendEvent(
        ScreenEvent(
            screenName = screenName,
        ),
    )

    fun trackClick(screenName: String, element: String) = sendEvent(
        UiInteractionEvent(
            element = element,
            action = "click",
            screenName = screenName,
        ),
    )

    /**
     * The banner is reported as a generic VoiceMessageGenericImpression, with the banner text sent
     * as the message.
     */
    fun trackBanner(screenName: String, bannerText: String) = sendEvent(
        VoiceMessageGenericImpression(
            type = "generic",
            message = bannerText,
            screenName = screenName,
        ),
    )
}
