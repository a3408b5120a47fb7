package com.zendalix.mobile.commons.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Modelo de datos con la lista de redes sociales y números de contacto
 */
@JsonClass(generateAdapter = true)
data class LordeTo(
    @Json(name = "social_network") val socialNetworks: List<ContactItem>,
    @Json(name = "contact_numbers") val contactNumbers: List<ContactItem>
)
