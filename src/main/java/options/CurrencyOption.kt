package options

/**
 * One choice of a radio-button selector: the text shown, whether it is the chosen one, and the
 * value it stands for.
 */
data class CurrencyOption<T>(
    val label: String,
    val selected: Boolean,
    val value: T
)
