package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * DTO con información de un método de pago
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class PaymentMethodDebit(
    @Json(name = "id") val id: String,
    @Json(name = "brand") val brand: CardBrand,
    @Json(name = "expiration_date") val expirationDate: String,
    @Json(name = "number") val number: String,
    @Json(name = "type") val type: String,
    @Json(name = "is_expired") val isExpired: Boolean? = null
) : Parcelable
