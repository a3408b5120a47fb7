/*
 * Auto-debit payment method of type CBU_METHOD, with a required bank entity and a number passed to
 * the parent class.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CbuPaymentMethodDetail(
    @Json(name = "bank_entity") val bank: BankDetail,
    @Json(name = "number") number: String
) : AutoDebitPaymentMethodDetail(number, PaymentMethodType.CBU_METHOD)
