/*
 * Holds one service's title, subtitle, status, code list and details flag, under Kotlin names that
 * differ from their JSON keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceDetails(

    @Json(name = "title")
    val name: String,

    @Json(name = "subtitle")
    val mainProduct: String,

    @Json(name = "status")
    val status: HomeServiceState,

    @Json(name = "additional_codes")
    val packs: List<String>,

    @Json(name = "has_details")
    val hasDetails: Boolean

)
