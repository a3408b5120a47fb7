/*
 * Maps JSON key "convergent" to isConvergent, defaulting to false when absent.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConvergentResponse(@Json(name = "convergent") val isConvergent: Boolean = false)
