/*
 * Declares a data model that Moshi maps from and to JSON through a generated adapter. @Json names
 * map snake_case keys onto the properties, image and ranking may be null, and status is the only
 * property that can be reassigned.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

@JsonClass(generateAdapter = true)
data class ExtraDetailGigaBenefit(
    val id: String,
    val image: String?,
    val type: String,
    val name: String,
    val price: Money,
    val duration: Duration,
    val data: GigaBenefitData,
    val ranking: Int?,
    @Json(name = "is_best_deal")
    val isBestDeal: Boolean,
    @Json(name = "whatsapp_free")
    val whatsappFree: Boolean,
    @Json(name = "is_available")
    val available: Boolean,
    var status: String,
    @Json(name = "pay_method")
    val paymentMethod: PaymentMethod,
)
