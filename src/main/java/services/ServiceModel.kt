package services

import app.model.ServiceInfo

/** A service of the session, as the WiFi screens read it. */
typealias ServiceModel = ServiceInfo

/** The service's id. */
val ServiceInfo.id: String get() = serviceId

/** The service's name: its alias, or else its description. */
val ServiceInfo.name: String get() = alias.ifBlank { description }
