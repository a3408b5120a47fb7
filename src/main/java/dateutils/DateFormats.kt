package dateutils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The hour of a same-day update, e.g. "14:05". */
fun Date.toHourDateFormat(): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(this)

/** The day of an older update, e.g. "12/03". */
fun Date.toShortDateFormat(): String = SimpleDateFormat("dd/MM", Locale.getDefault()).format(this)
