package label

/** The text of a purchase's confirm button: the input that confirms it. */
data class ConfirmLabel(val value: String)
