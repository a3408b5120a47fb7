package text

/** A text already read from the resources, handed to a view model that names its screen by it. */
data class StringText(val value: String)
