/*
 * Holds one extra benefit read from JSON by Moshi, with its display texts, price, duration,
 * payment method and flags; the display texts, icon and status are var and can be reassigned after
 * parsing.
 */
package ar.com.zalvafen.galnorix.api.model

import ar.com.zalvafen.galnorix.api.model.Money
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter fills absent keys from the Kotlin defaults, so a missing metric becomes
 * Metric(). A missing or null key for a non-null field without a default, such as price or is_rtd,
 * makes parsing fail.
 */
@JsonClass(generateAdapter = true)
data class ExtraBenefit(
    val id: String,
    var title: ActionText? = null,
    var description: ActionText? = null,
    @Json(name = "additional_information") var additionalInformation: ActionText? = null,
    var icon: String? = null,
    val category: String,
    val type: String,
    val name: String,
    val price: Money,
    val duration: Duration,
    val data: BenefitData? = null,
    @Json(name = "is_rtd") val isRtd: Boolean,
    @Json(name = "is_best_deal") val isBestDeal: Boolean,
    @Json(name = "whatsapp_free") val whatsappFree: Boolean,
    @Json(name = "is_available") val available: Boolean,
    var status: String,
    @Json(name = "pay_method") val paymentMethod: PaymentMethod,
    val metric: Metric = Metric()
)
