package tracking

import analytics2.AnalyticsTracker

/** The tracking of the modem's profiles' management. */
class ManageProfilesTracker : AnalyticsTracker(screenName = "administrar perfiles", flow = "mi wifi", operationName = "administrar perfiles")

/** The tracking of a profile's devices. */
class ProfileDevicesTracker : AnalyticsTracker(screenName = "dispositivos del perfil", flow = "mi wifi", operationName = "dispositivos del perfil")
