package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Recharge card data.
 *
 * @property idRechargeOption Recharge option id.
 * @property idCard Id card.
 * @property cardNumber Card number.
 * @property cardName Card name.
 * @property cardExpiration Card expiration.
 * @property cardSecurityCode Card security code.
 * @property isSaveCard Whether to save the card.
 */
@JsonClass(generateAdapter = true)
data class RechargeCardData(
    @Json(name = "id_recharge") val idRechargeOption: String,
    @Json(name = "id_card") val idCard: String?,
    @Json(name = "card_number") val cardNumber: String?,
    @Json(name = "card_name") val cardName: String?,
    @Json(name = "card_expiration") val cardExpiration: String?,
    @Json(name = "card_security_code") val cardSecurityCode: String?,
    @Json(name = "is_save_card") val isSaveCard: Boolean,
)
