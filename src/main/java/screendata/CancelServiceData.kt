package screendata

/**
 * What the digital-bill cancel screen is tracked under.
 */
data class CancelServiceData(val screenName: String)
