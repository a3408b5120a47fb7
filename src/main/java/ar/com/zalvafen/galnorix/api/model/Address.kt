/*
 * Postal address model whose Kotlin property names differ from the snake_case JSON keys given by
 * @Json; all nine fields are required non-null Strings.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Address(
    @Json(name = "id_address")
    val id: String,
    @Json(name = "country")
    val country: String,
    @Json(name = "state_or_province")
    val state: String,
    @Json(name = "city")
    val city: String,
    @Json(name = "locality")
    val locality: String,
    @Json(name = "post_code")
    val postCode: String,
    @Json(name = "street_name")
    val street: String,
    @Json(name = "street1")
    val streetBetween: String,
    @Json(name = "street_number")
    val streetNumber: String
)
