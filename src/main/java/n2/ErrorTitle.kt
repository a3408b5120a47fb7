package n2

/**
 * Title of an error screen, as the screen's analytics name it.
 */
data class ErrorTitle(val text: String)
