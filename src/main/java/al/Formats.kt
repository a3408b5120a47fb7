package al

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The date as the older dashboards show it, day/month/year. */
fun Date.format(): String = SimpleDateFormat("dd/MM/yyyy", Locale("es", "AR")).format(this)

/** True for any zero value, whatever its scale (0, 0.00). */
fun BigDecimal.isZero(): Boolean = signum() == 0
