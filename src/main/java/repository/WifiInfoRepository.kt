package repository

import analytics2.AnalyticsTracker

/** The tracking of the information screen shown before the WiFi networks are separated. */
class WifiInfoRepository :
    AnalyticsTracker(screenName = "separar redes informacion", flow = "mi wifi", operationName = "separar redes")
