/*
 * Holds a reason with an optional title and a required description.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReasonNotAdmitted(
    val title: String?,
    val description: String
)
