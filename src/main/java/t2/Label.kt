package t2

/** The analytics name of a screen, as its events report it. */
data class Label(val value: String)
