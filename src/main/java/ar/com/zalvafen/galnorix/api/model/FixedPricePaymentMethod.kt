/*
 * Lists the ways a fixed-price pack can be paid, with @Json mapping each constant to its JSON
 * string.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class FixedPricePaymentMethod {
    @Json(name = "bill_cycle_charge") INVOICE,
    @Json(name = "prepaid_credit") PREPAID_CREDIT,
    @Json(name = "personal_pay") PERSONAL_PAY,
    @Json(name = "credit_card") CREDIT_CARD,
    @Json(name = "debit_card") DEBIT_CARD,
}
