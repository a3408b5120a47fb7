package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * DTO con información de un método de pago del bill
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class PaymentMethodBill(
    @Json(name = "id") val id: String,
    @Json(name = "card_brand") val cardBrand: CardBrand,
    @Json(name = "card_type") val cardType: String,
    @Json(name = "number") val number: String,
    @Json(name = "is_expired") val isExpired: Boolean,
) : Parcelable
