package dates

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import formatting.DateFormatter

/**
 * Converts the autopay schedule's epoch millis to calendar days and back, in the device's zone,
 * and gives the month counts and texts of dates that the screens show.
 */
object DateConverter {

    fun toDate(millis: Long): LocalDate = Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate()

    /**
     * The start of that day.
     */
    fun toLocalTime(date: LocalDate): Date = Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant())

    /**
     * Counts months from year zero to the date's month, so two counts subtract to the months
     * between two dates.
     */
    fun toMonthCount(date: Date): Int {
        val day = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
        return day.year * 12 + day.monthValue
    }

    fun formatDate(date: Date): String = DateFormatter.format(date)
}
