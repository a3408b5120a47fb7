/*
 * Holds a successful payment result: status, identifiers, amount and debt as BigDecimal, flow and
 * service reference. All fields are required, keys are snake_case where annotated, and instances
 * are Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@Parcelize
@JsonClass(generateAdapter = true)
data class PersonalPaySuccessResponse(
    val status: PaymentStatus,
    @Json(name = "payment_id")
    val paymentId: String,
    @Json(name = "payment_reference")
    val paymentReference: String,
    val amount: BigDecimal,
    val debt: BigDecimal,
    val flow: String,
    @Json(name = "service_reference")
    val serviceReference: String
) : Parcelable
