package mapper

import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.api.model.Duration
import ar.com.zalvafen.galnorix.api.model.DurationUnit

/** The word for a duration's unit (días, horas, meses), as a string resource. */
fun Duration.getDurationPeriod(): Int = when (unit) {
    DurationUnit.HOUR -> R.string.durationHours
    DurationUnit.MONTH -> R.string.durationMonths
    else -> R.string.durationDays
}
