/*
 * Holds the schedule form's inputs; each field defaults to null, which the screen treats as unset.
 */
package autopay.screens

data class AutoPayScheduleScreenUIState(
    val startDate: Long? = null,
    val nextRechargeDate: Long? = null,
    val programType: AutoPayPeriod? = null,
)
