/*
 * Internal event built on VoiceMessageImpression that writes type "generic", section "content" and
 * the given component. These writes run after the parent's init.
 */
package analytics.events2

/**
 * @param component value logged under the component parameter
 */
internal class StickyAlertEvent(
    component: String,
    screenName: String,
    message: String,
    flow: String?
) : VoiceMessageImpression(
    screenName = screenName,
    message = message,
    flow = flow
) {
    init {
        params.putStringForAnalytics("type", "generic")
        params.putStringForAnalytics("component", component)
        params.putStringForAnalytics("section", "content")
    }
}
