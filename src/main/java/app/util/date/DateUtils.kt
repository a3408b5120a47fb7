package app.util.date

import android.content.Context
import ar.com.zalvafen.galnorix.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date helpers of the autopay schedule: epoch millis to calendar, and the "dd/MM/yyyy" texts the
 * program detail stores.
 */
object DateUtils {

    val instance: DateUtils get() = this

    private const val STORED_PATTERN = "dd/MM/yyyy"

    fun fromMillis(millis: Long): Date = Date(millis)

    fun toCalendar(millis: Long): Calendar = Calendar.getInstance().apply { timeInMillis = millis }

    fun format(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    /**
     * Null when the calendar has no usable time.
     */
    fun format2(calendar: Calendar?, pattern: String): String? = calendar?.let { format(it.time, pattern) }

    /**
     * Reads a date stored as "dd/MM/yyyy"; a blank or unreadable text gives the current day.
     */
    fun parseCalendar(text: String?): Calendar {
        val calendar = Calendar.getInstance()
        if (!text.isNullOrBlank()) {
            try {
                SimpleDateFormat(STORED_PATTERN, Locale.getDefault()).parse(text)?.let { calendar.time = it }
            } catch (_: ParseException) {
            }
        }
        return calendar
    }

    /**
     * Time since [date] for today's notifications: "Ahora" under a minute, then minutes, then hours.
     */
    fun describeElapsed(date: Date, context: Context): String {
        val minutes = (System.currentTimeMillis() - date.time).coerceAtLeast(0L) / 60_000L
        return when {
            minutes < 1 -> context.getString(R.string.elapsed_now)
            minutes < 60 -> context.getString(R.string.elapsed_minutes, minutes.toInt())
            else -> context.getString(R.string.elapsed_hours, (minutes / 60).toInt())
        }
    }
}
