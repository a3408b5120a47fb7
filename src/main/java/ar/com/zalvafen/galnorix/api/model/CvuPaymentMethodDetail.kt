/*
 * Describes a CVU payment method as a virtual wallet plus an account number, passed to
 * AutoDebitPaymentMethodDetail with the CVU_METHOD type.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CvuPaymentMethodDetail(
    @Json(name = "virtual_wallet") val wallet: WalletDetail,
    @Json(name = "number") number: String
): AutoDebitPaymentMethodDetail(number, PaymentMethodType.CVU_METHOD)
