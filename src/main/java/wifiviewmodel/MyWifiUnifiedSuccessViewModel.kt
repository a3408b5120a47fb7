package wifiviewmodel

import app.viewmodel.AnalyticsTracker
import wifiinteractor.MyWifiInteractor

/** Tracks the success screen of the unified WiFi networks. */
class MyWifiUnifiedSuccessViewModel(interactor: MyWifiInteractor) : AnalyticsTracker(interactor)
