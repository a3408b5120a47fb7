/*
 * Tracks the terms screen view and the accept button click during login. The constructor passes no
 * flow, so each event sets "login" itself.
 */
package ar.com.zalvafen.login.analytics.interactors.termsAndConditions

import app.analytics2.ScreenEvent
import app.analytics2.UiInteractionEvent
import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

class TermsAndConditionsLoginAnalyticsInteractor(screenName: String) : BaseAnalyticsInteractor(screenName = screenName) {

    fun trackScreenEvent() =
        sendEvent(
            ScreenEvent(
                screenName = screenName,
                flow = "login"
            )
        )

   /**
    * The action is fixed as "click", and the element label comes from the caller.
    */
   fun trackAcceptButtonClick(elementTag: String) =
       sendEvent(
           UiInteractionEvent(
               screenName = screenName,
               element = elementTag,
               action = "click",
               flow = "login"
           )
       )
}
