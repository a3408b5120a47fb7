/*
 * Single-field JSON response whose result key holds a required string.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetModemResponse(@Json(name = "result") val result: String)
