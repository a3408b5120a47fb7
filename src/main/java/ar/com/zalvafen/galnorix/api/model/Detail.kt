/*
 * Holds an id, a Money cost and a description, all required.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

@JsonClass(generateAdapter = true)
data class Detail(
    val id: String,
    val cost: Money,
    val description: String
)
