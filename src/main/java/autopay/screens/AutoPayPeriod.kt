/*
 * Models an autopay schedule as one of three Parcelable cases: day of month, pack id or frequency,
 * each nullable and defaulting to null.
 */
package autopay.screens

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class AutoPayPeriod : Parcelable {
    @Parcelize
    data class Monthly(val period: AutopayDayOfMonth? = null) : AutoPayPeriod()

    @Parcelize
    data class Pack(val packId: String? = null) : AutoPayPeriod()

    @Parcelize
    data class Frequency(val period: AutopayFrequency? = null) : AutoPayPeriod()
}
