package tracking

/** The screen and flow that a view's own events are reported under. */
data class ScreenTrackingInfo(val screenName: String, val flow: String)
