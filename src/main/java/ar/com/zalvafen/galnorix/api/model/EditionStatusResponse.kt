/*
 * Wraps the single required status field of an edition status reply.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EditionStatusResponse(@Json(name = "status") val status: EditionStatus)
