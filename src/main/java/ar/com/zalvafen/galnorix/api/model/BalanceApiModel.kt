package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Raw balance response: internet, minutes, OTT services, SMS, wallet,
 * roaming and debt flags, and parameters.
 */
@JsonClass(generateAdapter = true)
data class BalanceApiModel (
    val internet: Internet,
    val minute: Minute?,
    val ott: List<String>?,
    val sms: SmsBalance,
    val wallet: Wallet,
    @Json(name = "is_roaming")
    val isRoaming: Boolean,
    @Json(name = "has_debt")
    val hasDebt: Boolean,
    val parameters: Parameter,
)
