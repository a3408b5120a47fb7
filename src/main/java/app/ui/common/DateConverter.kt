/*
 * Converts between java.util.Date, epoch milliseconds, DateTime and DateValue, always going
 * through epoch milliseconds. Zone-aware conversions use DateTimeConverter with a DateConfig that
 * defaults to DateConfig.getDefaultTimeZone(). It also formats Dates as text and gives a month
 * index for comparing months.
 */
package app.ui.common

import time.DateTime
import java.util.Calendar
import java.util.Date
import datetime.DateConfig
import datetime.DateTimeConverter
import datetime.DateValue

fun Date.toKotlinInstant(): DateTime {
    return DateTime.fromEpochMilliseconds(time)
}

fun DateValue.toJavaDate(
    timeZone: DateConfig = DateConfig.getDefaultTimeZone()
): Date {
    val instant = DateTimeConverter.toDateTime(this, timeZone)
    return Date(instant.toEpochMilliseconds())
}

fun fromEpochMillis(
    epochMillis: Long,
    timeZone: DateConfig = DateConfig.getDefaultTimeZone()
): DateValue {
    val instant = DateTime.fromEpochMilliseconds(epochMillis)
    return DateTimeConverter.atTimeZone(instant, timeZone).toDateValue()
}

fun Date.toLocalDateTime(
    timeZone: DateConfig = DateConfig.getDefaultTimeZone()
): DateValue {
    return DateTimeConverter.atTimeZone(toKotlinInstant(), timeZone).toDateValue()
}


fun Date.formatShortDate(): String {
    val sdf = java.text.SimpleDateFormat("d/MM/yy", java.util.Locale.getDefault())
    // Formatting uses UTC, not the device zone, so 22:00 in a UTC-3 zone is 01:00 UTC and prints
    // as the next day.
    sdf.timeZone = java.util.TimeZone.getTimeZone("UTC")
    return sdf.format(this)
}

fun Date.formatFullDate(): String {
    val sdf = java.text.SimpleDateFormat("d/MM/yyyy", java.util.Locale.getDefault())
    sdf.timeZone = java.util.TimeZone.getTimeZone("UTC")
    return sdf.format(this)
}

fun Date.formatDayMonth(): String {
    val sdf = java.text.SimpleDateFormat("dd/MM", java.util.Locale.getDefault())
    sdf.timeZone = java.util.TimeZone.getTimeZone("UTC")
    return sdf.format(this)
}

/**
 * Calendar.getInstance uses the default zone, unlike the UTC formatters above, so both can
 * disagree on the day near midnight.
 */
fun toCalendar(date: Date): Calendar = Calendar.getInstance().apply {
    time = date
}

fun Date.getMonthIndex(): Int {
    val cal = toCalendar(this)
    val year = cal.get(Calendar.YEAR)
    val month = cal.get(Calendar.MONTH)
    // MONTH is zero-based, so March 2024 gives 2024*12+2 = 24290, and subtracting two indexes
    // gives the number of months between them.
    return year * 12 + month
}
