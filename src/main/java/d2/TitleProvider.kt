package d2

/** The title a screen is tracked under. */
data class TitleProvider(val title: String)
