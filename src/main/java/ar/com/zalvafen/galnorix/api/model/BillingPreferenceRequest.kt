/*
 * Parcelable request that sends accountIntegrationId as payment_reference, amountToPay as amount
 * and originalDebt as debt, so the property names differ from the JSON keys.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@Parcelize
@JsonClass(generateAdapter = true)
data class BillingPreferenceRequest(
	@Json(name = "payment_reference")
	val accountIntegrationId: String,
	@Json(name = "service_reference")
	val serviceReference: String,
	@Json(name = "amount")
	val amountToPay: BigDecimal,
	@Json(name = "debt")
	val originalDebt: BigDecimal
) : Parcelable
