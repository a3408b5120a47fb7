/*
 * Builds the Spanish expiry label, counting whole calendar days between the two dates.
 */
package utils

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong

/** A dashboard circle's expiration text, measured from the given moment; null without a date. */
object DateFormatter {
    fun format(expiration: Date?, now: Date, context: Context): String? {
        expiration ?: return null
        // Both dates are cut to local midnight, so the time of day does not count. Rounding
        // absorbs 23- or 25-hour days, e.g. a 23h gap gives 0.96, which rounds to 1.
        val days = ((startOfDay(expiration) - startOfDay(now)).toDouble() / TimeUnit.DAYS.toMillis(1)).roundToLong()
        return when {
            // A past date also reads "Vence hoy".
            days <= 0 -> "Vence hoy"
            days == 1L -> "Vence mañana"
            else -> "Vence el " + SimpleDateFormat("dd/MM", Locale("es", "AR")).format(expiration)
        }
    }

    private fun startOfDay(date: Date): Long {
        val cal = Calendar.getInstance()
        cal.time = date
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.timeInMillis
    }
}
