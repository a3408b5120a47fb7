package app.header

/** What a screen's header shows: its title, and the analytics flow the screen belongs to. */
data class HeaderState(
    val title: String,
    val flow: String?,
)
