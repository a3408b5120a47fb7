package analytics.events2

import app.analytics2.UiInteractionEvent

/**
 * Evento para clicometrías de cerrar overlays
 *
 */
class OverlayCloseClickEvent constructor(
    screenName: String,
    flow: String? = null,
    layer: String = "overlay",
    message: String? = null,
    section: String? = null,
    element: String = "volver",
    subFlow: String? = null
) : UiInteractionEvent(
    screenName = screenName,
    flow = flow,
    element = element,
    action = "click",
    message = message,
    section = section,
    subFlow = subFlow
)
