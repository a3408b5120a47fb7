package navigation

/** The tracking flow that a navigated link carries. */
data class TrackingData(val flow: String?)
