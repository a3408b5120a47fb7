/*
 * Wraps a single required name string, read from JSON key name.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PetitionerAlias(val name: String)
