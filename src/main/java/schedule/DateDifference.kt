package schedule

import java.time.LocalDate

/**
 * Next recharge day of a monthly autopay program.
 */
object DateDifference {

    private const val LAST_DAY = "LAST_DAY"

    /**
     * The first date on or after [start] that falls on [day] of its month; "LAST_DAY" takes each
     * month's real last day, and a day the month lacks falls back to its last day.
     */
    fun calculate(start: LocalDate, name: String, day: Int): LocalDate {
        val inMonth = dayIn(start, name, day)
        return if (inMonth.isBefore(start)) dayIn(start.plusMonths(1), name, day) else inMonth
    }

    private fun dayIn(month: LocalDate, name: String, day: Int): LocalDate {
        val last = month.lengthOfMonth()
        return month.withDayOfMonth(if (name == LAST_DAY) last else minOf(day, last))
    }
}
