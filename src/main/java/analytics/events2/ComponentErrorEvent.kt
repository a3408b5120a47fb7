package analytics.events2

import app.analytics2.DetailedAppErrorEvent

/**
 * Component Error Event
 * @property component: Nombre del componente que generó el error. En caso de no existir el componente, Entregar el nombre del componente esperado.
 */
class ComponentErrorEvent
constructor(
    errorCode: String,
    errorMessage: String,
    section: String? = null,
    flow: String? = null,
    screenName: String? = null,
    httpCode: Int,
    errorCodeMessage: String,
    errorType: String? = null,
    val component: String
) : DetailedAppErrorEvent(
    errorCode = errorCode,
    errorMessage = errorMessage,
    section = section,
    flow = flow,
    screenName = screenName,
    httpCode = httpCode,
    errorCodeMessage = errorCodeMessage,
    errorType = errorType
) {
    // component is written after the parent's error keys. It is also exposed as a public val.
    init {
        params.putStringForAnalytics("component", component)
    }
}
