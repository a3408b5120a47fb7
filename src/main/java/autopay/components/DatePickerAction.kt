/*
 * Sealed set of date picker events: opening or dismissing for a named element, and a chosen date
 * that may be null.
 */
package autopay.components

sealed class DatePickerAction {
    data class ShowDatePicker(val element: String, val isExpanded: Boolean) : DatePickerAction()
    data class Dismiss(val element: String) : DatePickerAction()
    data class DateSelected(val date: Long? = null) : DatePickerAction()
}
