package tracking

import analytics2.AnalyticsTracker

/** The tracking of the success screen after a WiFi profile is edited. */
class EditProfileSuccessTracker : AnalyticsTracker(screenName = "perfil editado", flow = "mi wifi", operationName = "editar perfil")
