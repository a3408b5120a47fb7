package autopay.screens

/**
 * Choices made on the autopay schedule screen; each carries the option or button text chosen.
 */
sealed class AutoPayScheduleEvent {
    data class RecurrenceTypeSelected(val value: String) : AutoPayScheduleEvent()
    data class RecurrenceSelected(val value: String) : AutoPayScheduleEvent()
    data class Continue(val value: String) : AutoPayScheduleEvent()
}
