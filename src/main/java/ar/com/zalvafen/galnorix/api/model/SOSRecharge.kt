/*
 * Pairs one recharge wallet with its list of recharge details, read from the JSON keys "wallet"
 * and "items", and Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class SOSRecharge(
    @Json(name = "wallet") val rechargeWallet: RechargeWallet,
    @Json(name = "items") val sosDetails: List<RechargeDetail>
) : Parcelable
