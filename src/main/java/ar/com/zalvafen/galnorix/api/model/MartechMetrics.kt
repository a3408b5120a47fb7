/*
 * Holds a flow and type string pair, both defaulting to empty, for JSON.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MartechMetrics(
    val flow: String = "",
    val type: String = ""
)
