/*
 * Request body carrying one recharge id under JSON key id_recharge.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RechargeRequest(
    @Json(name = "id_recharge") val idRecharge: String
)
