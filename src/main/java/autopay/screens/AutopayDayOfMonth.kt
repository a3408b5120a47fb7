/*
 * Three fixed autopay day choices, each with a label, a sort position and a day value.
 */
package autopay.screens

enum class AutopayDayOfMonth(
    val optionName: String,
    val order: Int,
    val days: Int
) {
    FIRST_DAY("Día 1 del mes ", 1, 1),
    MID_MONTH("Día 15 del mes", 2, 15),
    LAST_DAY("Último día del mes", 3, 30)
}
