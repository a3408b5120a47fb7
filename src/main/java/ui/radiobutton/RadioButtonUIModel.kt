/*
 * Holds one radio option: a label, a selection flag, a typed payload and an optional message.
 */
package ui.radiobutton

data class RadioButtonUIModel<T>(
    val label: String,
    val selected: Boolean = false,
    val data: T,
    val underlineMessage: String? = null
)
