package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable

import com.squareup.moshi.Json

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * Recharge option with its associated benefit
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class BestRechargeOption(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String,
    @Json(name = "credit_amount") val creditAmount: Money,
    @Json(name = "credit_extra") val creditExtra: Money,
    @Json(name = "percentage_credit_extra") val percentageCreditExtra: Int,
    @Json(name = "duration") val duration: Duration,
    var hasWhatsApp: Boolean?,
    var rechargeBenefit: RechargeBenefit?
) : Parcelable
