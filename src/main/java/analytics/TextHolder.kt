package analytics

/**
 * A text read from the screen's resources, held for its analytics (the screen name).
 */
data class TextHolder(val text: String)
