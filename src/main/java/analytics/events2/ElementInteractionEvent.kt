package analytics.events2

/**
 * Click Error Event
 */
class ElementInteractionEvent(
    screenName: String,
    flow: String?,
    message: String?,
    section: String?,
    element: String
) : ClickErrorEvent(
    screenName = screenName,
    element = element,
    flow = flow,
    errorMessage = message,
    section = section
)
