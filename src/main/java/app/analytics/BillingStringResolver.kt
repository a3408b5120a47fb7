/*
 * Sends screen and UI interaction events for the bills screens, built from the tracker's screen
 * name and its changeable flow, section and message. The screenTracked flag records whether a
 * screen view was sent or marked as sent. updateScreenTracking uses it to send one view once
 * tracking is turned back on. Most track methods go through the private interaction helper, which
 * fills any argument not given from the tracker's state at call time. The random session id stays
 * the same for the instance until resetSession replaces it.
 */
package app.analytics

import analytics2.AnalyticsTracker
import app.analytics2.ScreenEvent
import app.analytics2.UiInteractionEvent
import com.zendalix.mobile.commons.api.model.ServiceType
import java.util.UUID

/**
 * Analytics for the bills screens (bills, my bills, copper bills). Every event is sent with the
 * tracker's current screen name, flow and section; trackingEnabled false silences the screen
 * events (used while a drop-down or empty state is shown).
 */
open class BillingStringResolver(screenName: String) : AnalyticsTracker(screenName, flow = "facturas") {

    private var trackingEnabled = true
    private var screenTracked = false
    private var serviceType: String? = null
    private var sessionId: String = UUID.randomUUID().toString()

    fun getSessionId(): String = sessionId

    fun getUserId(): String = getPririmexOperationSuccess()

    fun resetSession() {
        sessionId = UUID.randomUUID().toString()
    }

    /**
     * Puts the flow back to "facturas", the value given to the base constructor, and clears
     * section and message so later events carry no stale values.
     */
    fun resetFlow() {
        setFlow("facturas")
        setSection(null)
        setMessage(null)
    }

    /**
     * Unlike resetFlow, this also clears screenTracked, so the next updateScreenTracking(true)
     * sends a fresh screen view.
     */
    fun clearTracking() {
        resetFlow()
        screenTracked = false
    }

    fun flushScreen() {
        screenTracked = false
    }

    fun setTrackingEnabled(isEnabled: Boolean) {
        trackingEnabled = isEnabled
    }

    fun resetScreenTracking() {
        screenTracked = false
    }

    /**
     * Example: after setTrackingEnabled(false), updateScreenTracking(true) with screenTracked
     * false sends one view. A second call with true sends nothing, because trackScreenView has set
     * the flag.
     */
    fun updateScreenTracking(isEnabled: Boolean) {
        trackingEnabled = isEnabled
        if (isEnabled && !screenTracked) trackScreenView()
    }

    fun trackServiceType(type: ServiceType) {
        // The service type becomes the enum constant's name in lower case.
        serviceType = type.name.lowercase()
        setOperationType(serviceType ?: "")
    }

    fun trackModalScreen(type: ServiceType) {
        trackServiceType(type)
        // The service type is stored before trackModalScreenShown runs, so it is already in the
        // tracker state for that call.
        trackModalScreenShown(getScreenName())
    }

    fun trackAutoDebitState(isAutodebit: Boolean) {
        setMessage(if (isAutodebit) "debito automatico adherido" else "debito automatico no adherido")
    }

    fun trackPageLoad() = trackScreenView()

    /**
     * Marks the screen as tracked without sending anything, which stops a later
     * updateScreenTracking(true) from sending a view.
     */
    fun trackScreenLoad() {
        screenTracked = true
    }

    fun trackPageRendered(ready: Boolean) {
        if (ready) trackScreenView()
    }

    fun trackScreenView() {
        // Returns before setting screenTracked, so the view stays pending for
        // updateScreenTracking.
        if (!trackingEnabled) return
        screenTracked = true
        sendEvent(ScreenEvent(screenName = getScreenName(), message = getMessage(), section = getSection(), flow = getFlow()))
    }

    /**
     * Default arguments are evaluated at each call, so section, message and flow come from the
     * tracker's current state unless the caller passes its own.
     */
    private fun interaction(element: String?, action: String = "click", section: String? = getSection(), message: String? = getMessage(), flow: String? = getFlow()) {
        sendEvent(UiInteractionEvent(screenName = getScreenName(), element = element, action = action, section = section, flow = flow, message = message))
    }

    fun trackSectionAction(elementAction: String, section: String) = interaction(elementAction, section = section)

    fun trackElementAction(elementAction: String, section: String) = interaction(elementAction, section = section)

    /**
     * A null section falls back to the current one, the same value the default would give.
     */
    fun trackElementTap(element: String, section: String?) = interaction(element, section = section ?: getSection())

    fun trackElementDisplay(element: String, section: String) = interaction(element, action = "view", section = section)

    fun trackElementStatus(elementStatus: String, section: String) = interaction(elementStatus, action = "status", section = section)

    fun trackElementToggle(element: String, expanded: Boolean, section: String) =
        interaction(element, action = if (expanded) "expand" else "contract", section = section)

    fun trackElementClick(element: String) = interaction(element)

    fun trackElementView(element: String) = interaction(element, action = "view")

    /**
     * The given message is used for this event only; the stored message is not changed.
     */
    fun trackElementMessage(message: String, element: String) = interaction(element, message = message)

    fun trackElementInFlow(element: String, flow: String) = interaction(element, flow = flow)

    fun trackElementWithSection(element: String, desestimar: Boolean, section: String) =
        interaction(element, action = if (desestimar) "desestimar" else "click", section = section)

    /**
     * trackMessageView, trackBannerMessage and trackTitle all end up in trackBannerImpression
     * through here.
     */
    fun trackMessage(message: String) {
        trackBannerImpression(message)
    }

    fun trackMessageView(message: String) = trackMessage(message)

    fun trackBannerMessage(bannerMessage: String) = trackMessage(bannerMessage)

    fun trackBanner(bannerMessage: String, section: String) {
        // The stored section changes too, so later events carry it until it is set again or
        // resetFlow clears it.
        setSection(section)
        trackBannerImpression(bannerMessage)
    }

    fun trackBannerView(bannerMessage: String, section: String) = trackBanner(bannerMessage, section)

    fun trackBannerClick(bannerMessage: String) {
        trackBannerInteraction(element = bannerMessage, message = bannerMessage, type = "banner")
    }

    fun trackTitle(title: String) {
        // The title is stored as the message, so later screen and interaction events also carry it
        // by default.
        setMessage(title)
        trackMessage(title)
    }
}
