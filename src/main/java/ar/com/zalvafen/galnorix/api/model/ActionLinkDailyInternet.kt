/*
 * Link action from the API, holding a type, a label and a redirect target.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActionLinkDailyInternet(
    val type: String,
    val label: String,
    val redirect: String,
)
