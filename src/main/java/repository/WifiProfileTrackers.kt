package repository

import analytics2.AnalyticsTracker

/** The tracking of a connected device's detail, under the screen's name. */
class DetailRepository(screenName: String) : AnalyticsTracker(screenName = screenName, flow = "mi wifi", operationName = "detalle de dispositivo")

/** The tracking of a WiFi profile's edition, under the screen's name. */
class WifiEditRepository(screenName: String) : AnalyticsTracker(screenName = screenName, flow = "mi wifi", operationName = "editar perfil")

/** The tracking of a WiFi profile's deletion, under the screen's name. */
class WifiDeleteRepository(screenName: String) : AnalyticsTracker(screenName = screenName, flow = "mi wifi", operationName = "eliminar perfil")
