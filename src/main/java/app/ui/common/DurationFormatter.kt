/*
 * Chooses the string resource id that labels a Duration by its unit.
 */
package app.ui.common

import ar.com.zalvafen.galnorix.api.model.Duration
import ar.com.zalvafen.galnorix.api.model.DurationUnit
import app.res.StringResourceIds

fun Duration.getDurationLabelRes(): Int {
    val labelRes = when (unit) {
        // Singular only when the amount is exactly 1; zero or larger amounts take the plural, and
        // HOUR always uses the plural.
        DurationUnit.DAY -> if (amount == 1) StringResourceIds.durationDay else StringResourceIds.durationDays
        DurationUnit.HOUR -> StringResourceIds.durationHours
        DurationUnit.MONTH -> if (amount == 1) {
            StringResourceIds.durationMonth
        } else {
            StringResourceIds.durationMonths
        }

        DurationUnit.NOT_UNIT -> StringResourceIds.durationNoUnit
    }
    return labelRes
}
