package viewmodel

import app.viewmodel.AnalyticsTracker
import repository.WifiInfoRepository

/** Tracks the information screen that comes before the separation of the WiFi networks. */
class WifiInformationViewModel(wifiInfoRepo: WifiInfoRepository) : AnalyticsTracker(wifiInfoRepo)
