/*
 * Holds one required string, code, which is read from the JSON key of the same name.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateAliasResponse(
	val code: String
)
