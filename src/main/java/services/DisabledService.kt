package services

import app.model.ServiceInfo

/** A home service that the operator disabled: its WiFi can still be managed. */
class DisabledService(serviceId: String = "", description: String = "") : ServiceInfo(serviceId = serviceId, description = description)
