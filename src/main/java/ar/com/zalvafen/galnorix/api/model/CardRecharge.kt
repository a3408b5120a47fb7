/*
 * Holds a card recharge offer: wallet, parameters, highlight texts, options and an optional
 * best_deal, with JSON keys differing from property names, such as params for rechargeParams.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardRecharge(
        @param:Json(name = "wallet") val wallet: DebitWallet,
        @param:Json(name = "params") val rechargeParams: CreditRechargeParams,
        @param:Json(name = "recharge_highlight") val rechargeHighlights: List<String>,
        @param:Json(name = "recharge_options") val rechargeOptions: List<CreditRechargeOption>,
        @param:Json(name = "best_deal") val bestRechargeOption: BestRechargeOption?
)
