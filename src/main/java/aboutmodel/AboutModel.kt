package aboutmodel

/**
 * What the about screen tells: the app's description.
 */
data class AboutModel(val aboutText: String)
