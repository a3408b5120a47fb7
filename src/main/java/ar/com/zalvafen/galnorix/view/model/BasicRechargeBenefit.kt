/*
 * Parcelable recharge benefit made of a required title plus optional additional info, with
 * parceling generated by Parcelize.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.AdditionalInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class BasicRechargeBenefit(
    val rechargeBenefitTitle: String,
    val rechargeAdditionalInfo: AdditionalInfo?,
) : Parcelable
