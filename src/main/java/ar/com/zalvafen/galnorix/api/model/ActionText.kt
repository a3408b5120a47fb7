/*
 * Nullable text paired with an optional list of action links.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActionText(val text: String? = null, val actions: List<ActionLink>? = null)
