package j3

/**
 * The title a success screen shows, also the name it is tracked under.
 */
data class SuccessTitle(val title: String)
