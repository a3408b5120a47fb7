/*
 * Card brand name and optional code; both default to an empty string.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardDetail(
    val name: String = "",
    val code: String? = ""
)
