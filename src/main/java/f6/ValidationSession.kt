package f6

/** What the SMS code's screens work on: the line the events are tracked for and the home service of the change. */
data class ValidationSession(val lineId: String, val homeServiceId: String)
