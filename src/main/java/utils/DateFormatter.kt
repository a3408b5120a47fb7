package utils

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/** A dashboard circle's expiration text, measured from the given moment; null without a date. */
object DateFormatter {
    fun format(expiration: Date?, now: Date, context: Context): String? {
        expiration ?: return null
        val days = TimeUnit.MILLISECONDS.toDays(expiration.time - now.time)
        return when {
            days <= 0 -> "Vence hoy"
            days == 1L -> "Vence mañana"
            else -> "Vence el " + SimpleDateFormat("dd/MM", Locale("es", "AR")).format(expiration)
        }
    }
}
