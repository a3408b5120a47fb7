/*
 * Parcelable JSON request holding a card and an original amount; the conversion amount and
 * currency conversion may be omitted and default to null.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PaymentCheckoutRequest(
    val card: CreditCardData,
    @Json(name = "original_amount") val amountToPay: PaymentAmount,
    @Json(name = "conversion_amount") val conversionAmount: PaymentAmount? = null,
    @Json(name = "currency_conversion") val currencyConversion: CurrencyConversionRequest? = null
) : Parcelable
