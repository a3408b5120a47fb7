package autopay.components

/**
 * Events for showing, dismissing and picking a date; a null date means nothing was picked.
 */
sealed class DatePickerAction {
    /**
     * The element string names which field opened the picker.
     */
    internal data class OnShowDatePicker(val element: String, val isExpanded: Boolean) : DatePickerAction()
    internal data class OnDismiss(val element: String) : DatePickerAction()
    internal data class OnDateSelected(val date: Long? = null) : DatePickerAction()
}
