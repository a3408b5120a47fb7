/*
 * Wraps a single non-null alias string read from the alias key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserAlias(val alias: String)
