/*
 * Carries the extra-credit percentage and the list of recharge benefits, mapped to snake_case JSON
 * keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreditRechargeParams(
    @param: Json(name = "percentage_credit_extra") val percentageExtra: Int,
    @param: Json(name = "benefits") val benefits: List<RechargeBenefit>
)
