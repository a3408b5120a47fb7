package user

/** The signed-in mobile line as the daily internet screens read it: its line id and its DNIS (the line's number). */
data class MobileUser(val lineId: String, val dnis: String)
