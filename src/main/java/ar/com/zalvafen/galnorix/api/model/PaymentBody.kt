/*
 * JSON body pairing a BigDecimal amount with PaymentCardData.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class PaymentBody(
    val amount: BigDecimal,
    val card: PaymentCardData
)
