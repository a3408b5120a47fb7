/*
 * Holds a checkout result that is Parcelable via Parcelize; either JSON key may be absent, which
 * falls back to UNKNOWN or an empty id.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PaymentCheckoutResponse constructor(
    val status: PaymentStatus = PaymentStatus.UNKNOWN,
    @Json(name = "payment_id")
    val paymentId: String = ""
) : Parcelable
