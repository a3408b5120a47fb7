/*
 * Card payment method: a CardDetail read from card_brand plus a number, always typed CARD_METHOD
 * in its superclass.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CardPaymentMethodDetail(
        @Json(name = "card_brand")
        val cardData: CardDetail,
        @Json(name = "number")
        number: String = ""
) : AutoDebitPaymentMethodDetail(number, PaymentMethodType.CARD_METHOD)
