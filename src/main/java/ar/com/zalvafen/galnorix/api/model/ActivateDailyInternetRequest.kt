/*
 * Request body that names the product to activate.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivateDailyInternetRequest(val product: String)
