package wifiinteractor

import analytics2.AnalyticsTracker

/** The tracking of the end of the WiFi networks' unification. */
class MyWifiInteractor :
    AnalyticsTracker(screenName = "red unificada", flow = "mi wifi", operationName = "unificar redes")
