package util

/**
 * An event of a finished operation: the products it names (textos adicionales) and the service
 * (servicio) it belongs to.
 */
data class TrackingEvent(val textosAdicionales: String, val servicio: String)
