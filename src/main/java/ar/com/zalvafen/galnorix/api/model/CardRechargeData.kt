/*
 * Groups a DebitWallet with two lists of CardRechargeOption, under recharge_options and
 * recharge_best_options.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardRechargeData (
    @Json(name = "wallet")
    val wallet: DebitWallet,
    @Json (name = "recharge_options")
    val rechargeOptions: List<CardRechargeOption>,
    @Json (name = "recharge_best_options")
    val bestRechargeOptions: List<CardRechargeOption>
)
