/*
 * Request body that carries one selected recharge detail under the JSON key recharge_sos_selected.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelectedRechargeSOSPostRequest(

    @Json(name = "recharge_sos_selected")
    val rechargeSosSelected: RechargeDetail

)
