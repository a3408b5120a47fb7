package tracking

import analytics2.AnalyticsTracker

/** The tracking of the end of the WiFi password's edition. */
class WifiEditViewModel :
    AnalyticsTracker(screenName = "contraseña modificada", flow = "mi wifi", operationName = "modificar contraseña")
