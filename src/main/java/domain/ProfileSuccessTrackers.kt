package domain

import analytics2.AnalyticsTracker

/** The tracking of the success screen after a WiFi profile is deleted. */
class DeleteProfileRepository : AnalyticsTracker(screenName = "perfil eliminado", flow = "mi wifi", operationName = "eliminar perfil")

/** The tracking of the success screen after a WiFi profile is created. */
class CreateProfileRepository : AnalyticsTracker(screenName = "perfil creado", flow = "mi wifi", operationName = "crear perfil")
