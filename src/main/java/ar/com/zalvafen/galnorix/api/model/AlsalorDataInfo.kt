package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money
import java.util.Date

/***
 * AlsalorDataInfo
 *
 * Information received for an alsalor data offer.
 * Is based at `BundleDataAmount` for it structure.
 *
 * @param bundleData    An instance of the amount information from data.
 * @param price         The price which will be charged for this data offering.
 * @param priceWithoutTax   The price without taxes.
 * @param benefits      A string with the benefits.
 * @param paymentMethod The payment method.
 * @param availableSince The date since is available.
 */
@JsonClass(generateAdapter = true)
data class AlsalorDataInfo(
    @Json(name = "bundle_data") val bundleData: BundleDataAmount,
    val price: Money,
    @Json(name = "price_without_tax") val priceWithoutTax: Money,
    val benefits: String,
    @Json(name = "payment_method") val paymentMethod: String,
    @Json(name = "available_since") val availableSince: Date
)
