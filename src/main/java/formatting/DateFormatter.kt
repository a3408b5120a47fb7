package formatting

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates as the app shows them in lists and details: day/month/year, e.g. "05/03/2024".
 */
object DateFormatter {
    fun format(date: Date): String = SimpleDateFormat("dd/MM/yyyy", Locale("es", "AR")).format(date)
}
