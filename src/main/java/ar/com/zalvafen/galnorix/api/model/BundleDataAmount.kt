/*
 * Data quantity given as an integer amount plus a unit string.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BundleDataAmount(val amount: Int, val unit: String)
