package d2

/** The title an error screen is tracked under. */
data class ErrorTitleProvider(val title: String)
