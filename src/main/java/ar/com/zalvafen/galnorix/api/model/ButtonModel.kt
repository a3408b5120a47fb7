/*
 * Button data with required text, an optional action and enabled defaulting to false.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ButtonModel(
    val text: String,
    val action: ActionLink? = null,
    val enabled: Boolean = false
)
