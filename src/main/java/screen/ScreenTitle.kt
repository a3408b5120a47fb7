package screen

/**
 * Title of a screen, read from its resources; the screen's analytics name.
 */
data class ScreenTitle(val value: String)
