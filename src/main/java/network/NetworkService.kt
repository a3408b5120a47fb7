package network

import analytics2.AnalyticsTracker
import config.ApiConfig

/** The tracking of the separation of the WiFi networks. */
class NetworkService(config: ApiConfig) :
    AnalyticsTracker(screenName = config.screenName, flow = config.flow, operationName = "separar redes")
