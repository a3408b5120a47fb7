/*
 * Three recurring autopay intervals, each with a label, a sort position and a length in days.
 */
package autopay.screens

enum class AutopayFrequency(
    val optionName: String,
    val order: Int,
    val days: Int
) {
    EVERY_SEVENTH("Cada 7 días", 1, 7),
    EVERY_FIFTEEN("Cada 15 días", 2, 15),
    EVERY_THIRTY("Cada 30 días", 3, 30)
}
