/*
 * Button state: an enabled flag, a label and a nullable redirect string.
 */
package ar.com.zalvafen.galnorix.persistence.entity

import com.squareup.moshi.Json

data class ButtonEntity(
    @Json(name = "enabled")
    val enabled: Boolean,
    @Json(name = "label")
    val label: String,
    @Json(name = "redirect")
    val redirect: String?
)
