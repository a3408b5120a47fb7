/*
 * Bundle entry combining a title, a data amount and a price.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

@JsonClass(generateAdapter = true)
data class BundleData(val title: String, val data: BundleDataAmount, val price: Money)
