package navigation

/** What home opens with after a WiFi flow: the event of the operation and where its survey comes from. */
data class HomeIntentData(val analyticEvent: String?, val npsOrigin: String)
