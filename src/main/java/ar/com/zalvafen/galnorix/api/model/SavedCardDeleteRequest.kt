/*
 * Single-field request body whose one value, idCRM, is written under the JSON key id_crm.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SavedCardDeleteRequest(
    @Json(name = "id_crm") val idCRM: String
)
