/*
 * Sends analytics events for the available-services screen on top of AnalyticsTracker.
 * selectSection must run first for section-dependent events to carry a section, since it stores
 * the choice both in the tracker and in a local field that later events read. trackMessageClick
 * sends a UiInteractionEvent with the inherited screenName, while the component-event methods send
 * UiComponentEvent with the name captured at construction. The expandItems flag picks between the
 * selected section and a fixed section name.
 */
package app.analytics5

import analytics2.AnalyticsTracker
import app.analytics2.UiComponentEvent
import app.analytics2.UiInteractionEvent

class AvailableServicesAnalytics(screenName: String) : AnalyticsTracker(
    screenName = screenName,
    flow = "mis disponibles",
    section = "mis disponibles"
) {
    /**
     * Empty until selectSection runs, so earlier message clicks and expandItems events carry an
     * empty section.
     */
    private var section: String = ""
    /**
     * Component events use this constructor copy rather than the inherited screenName.
     */
    private val initialScreenName: String = screenName


    fun trackInfoClick() {
        trackUIInteraction("informacion")
    }

    /**
     * setSection updates the tracker itself; the local copy is what this class puts into the
     * events it builds.
     */
    fun selectSection(section: String) {
        setSection(section)
        this.section = section
    }

    fun trackMessageClick(message: String) {
        sendEvent(
            event = UiInteractionEvent(
                screenName = screenName,
                element = message,
                action = "click",
                section = section,
                flow = flow
            )
        )
    }

    fun trackElementClick(element: String, component: String, expandItems: Boolean) {
        sendTrackingEvent(
            elementName = element,
            category = component,
            action = "click",
            expandItems = expandItems
        )
    }

    fun trackExpandToggle(element: String, isExpanded: Boolean, expandItems: Boolean) {
        // For example, isExpanded true gives "expand" and false gives "contract".
        val action = if (isExpanded) "expand" else "contract"
        sendTrackingEvent(
            elementName = element,
            category = "disponibles",
            action = action,
            expandItems = expandItems
        )
    }

    private fun sendTrackingEvent(
        elementName: String,
        category: String,
        action: String,
        expandItems: Boolean
    ) {
        val trackingSection = resolveSection(expandItems)

        sendEvent(
            event = UiComponentEvent(
                screenName = initialScreenName,
                element = elementName,
                action = action,
                component = category,
                flow = flow,
                section = trackingSection
            )
        )
    }

    fun trackPackExpand(element: String, isExpanded: Boolean, expandItems: Boolean) {
        val action = if (isExpanded) "expand" else "contract"
        // Unlike sendTrackingEvent, the false case uses "packs, pases y mas" as both component and
        // section; true gives "para usos especificos" with the selected section.
        val category = if (expandItems)
            "para usos especificos"
        else
            "packs, pases y mas"

        val trackingSection = if (expandItems)
            section
        else
            "packs, pases y mas"

        sendEvent(
            event = UiComponentEvent(
                screenName = initialScreenName,
                element = element,
                action = action,
                component = category,
                flow = flow,
                section = trackingSection
            )
        )
    }

    // Uses the selected section, or the general data section otherwise
    private fun resolveSection(expandItems: Boolean): String {
        return if (expandItems)
            section
        else
            "datos para todo uso"
    }

}
