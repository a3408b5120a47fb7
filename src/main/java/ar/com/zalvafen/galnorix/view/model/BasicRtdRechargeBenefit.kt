/*
 * Parcelable view model holding the title and duration text of an Rtd benefit, with optional
 * nested benefit details.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BasicRtdRechargeBenefit (
    val rtdBenefitTitle: String,
    val rtdBenefitDuration: String,
    val rechargeBenefitWithRtd : BasicRechargeBenefit? = null,
    val rtdBenefit: RtdBenefit? = null
): Parcelable
