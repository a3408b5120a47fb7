/*
 * Holds one postal address as nine required strings, each mapped by @Json to a snake_case key that
 * AddressJsonAdapter reads and writes.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The key street1 fills streetBetween, while street_name fills street.
 */
@JsonClass(generateAdapter = true)
data class Address(
    @Json(name = "id_address") val id: String,
    @Json(name = "country") val country: String,
    @Json(name = "state_or_province") val state: String,
    @Json(name = "city") val city: String,
    @Json(name = "locality") val locality: String,
    @Json(name = "post_code") val postCode: String,
    @Json(name = "street_name") val street: String,
    @Json(name = "street1") val streetBetween: String,
    @Json(name = "street_number") val streetNumber: String,
)
