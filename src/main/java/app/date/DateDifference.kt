package app.date

import java.util.Calendar
import java.util.Date

/**
 * Date comparisons for lists that split today's entries from earlier ones.
 */
object DateDifference {

    /**
     * True when the date falls on the current calendar day, in the device's time zone.
     */
    fun isRecent(date: Date): Boolean {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { time = date }
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) &&
            now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
    }
}
