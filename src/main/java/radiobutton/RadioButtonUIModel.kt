/*
 * Holds one radio option's label, selection, typed payload and optional message.
 */
package radiobutton

data class RadioButtonUIModel<T>(
    val label: String,
    val selected: Boolean = false,
    val data: T,
    val underlineMessage: String? = null
)
