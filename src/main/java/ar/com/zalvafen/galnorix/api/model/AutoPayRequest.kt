/*
 * Autopay request body. Every property has a default, so the adapter can fill in any JSON key that
 * is absent; amount is sent under "recharge_value".
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class AutoPayRequest(

    @Json(name = "recharge_value")
    val amount: BigDecimal = BigDecimal(0),

    @Json(name = "from_recharge")
    val fromRecharge: Boolean = false,

    val type: AutoPayRechargeType? = null,

    val detail: AutoPayRechargeDetail? = null,

    @Json(name = "card_data")
    val cardData: AutoPayCardData? = null

)
